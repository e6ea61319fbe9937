/*
 * Fetches article categories for moduleTag and publishes both the list and a page state. On
 * success the list goes to categoriesLiveData, with an empty or content state. On failure the data
 * goes to errorCategoriesLiveData, with an error state.
 */
package com.talratro.yxs.ui.main.xywx

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.common.CategoryBean

class XywxViewModel : BaseViewModel() {

    // 分类所属模块标识
    var moduleTag = "XYWX"
    private val provinceId by PreferenceDelegate("provinceId", "")
    private val listLiveData = MutableLiveData<Any>()
    private val dataList = ArrayList<Any>()
    var categoriesLiveData = MutableLiveData<List<CategoryBean>>() // 分类

    // 请求失败时的分类数据
    var errorCategoriesLiveData = MutableLiveData<List<CategoryBean>>()

    /**
     * 请求分类标签
     */
    fun loadCategories() {
        request(
            {
                // Uses whatever moduleTag holds at call time, which is XYWX unless it is
                // reassigned.
                YxsApiService.mainService.getArticleCategories(moduleTag)
            },
            {
                categoriesLiveData.value = it.data
                // An empty list is still published to observers; only the state that follows
                // differs.
                if (it.data.isEmpty()) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    mState.value = NetState(NetState.showContent)
                }
            },
            { errorCategoriesLiveData.value = it.data
                mState.value = NetState(NetState.showError) }
        )
    }

}
