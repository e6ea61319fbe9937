/*
 * Loads a three-level major catalogue and runs a major search. Results are published through
 * LiveData, and load state goes through the inherited mState. getMajorList passes the category
 * list to applyMajorList, which links each level's children as nodes before posting the tree to
 * majorCategories.
 */
package com.talratro.yxs.ui.home.major.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import com.chad.library.adapter.base.entity.node.BaseNode
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.major.MajorSerachBean
import com.talratro.yxs.bean.major.node.FirstNodeBean
import com.talratro.yxs.bean.major.node.SecondNodeBean
import com.talratro.yxs.bean.major.node.ThirdNodeBean

class MajorListViewModel : BaseViewModel() {

    var majorCategories = MutableLiveData<List<FirstNodeBean>>()

    fun getMajorList(majorType: String) {
        request({ YxsApiService.mainService.getMajorInfo(majorType) },
            {
                // A null payload shows the empty state. Otherwise content is shown only after the
                // tree has been built and published.
                if (it.data == null) mState.value = NetState(NetState.showEmpty) else {
                    applyMajorList(it.data.majorCategoryList)
                    mState.value = NetState(NetState.showContent)
                }
            },
            {
                mState.value = NetState(NetState.showError)
            })
    }
    val searchResults = MutableLiveData<List<MajorSerachBean>>()

    fun searchMajor(majorName: String) {
        // The empty error handler leaves searchResults at its previous value and sets no state
        // here.
        request(
            block = { YxsApiService.mainService.searchMajors(majorName) },
            success = { searchResults.value = it.data },
            error = {}
        )
    }
    /**
     * Every first and second level node is reset to collapsed. Each node's own list is copied into
     * an ArrayList<BaseNode> and set as its child nodes.
     */
    fun  applyMajorList(list: List<FirstNodeBean>) {
        list.forEach {
            it.isExpanded = false
            //第二层内容数据
            val childList = ArrayList<BaseNode>()
            childList.addAll(it.majorTypeList)
            it.setChildNode(childList)
            for (i in 0 until it.majorTypeList.size) {
                val secondNodeBean = it.majorTypeList[i]
                secondNodeBean.isExpanded = false
                //第三层内容的数据
                val childchildList = ArrayList<BaseNode>()
                childchildList.addAll(secondNodeBean.majorList)
                secondNodeBean.setChildNode(childchildList)
            }
        }
        // The value is set only after all levels are linked, so observers receive the finished
        // tree.
        majorCategories.value = list
    }
}
