/*
 * Loads colleges page by page for the chosen filters into one growing list, and adds or removes a
 * college in the volunteer table. getZyCollegeList always fetches page 1, replaces the list and
 * sets page to 2. getZyCollegeListMore appends the page held in page, so it relies on a first load
 * having run. Results reach the screen through LiveData: the list, the total count, and the
 * collegeId of each successful add or delete.
 */
package com.talratro.yxs.ui.home.vip.bycollege

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import app.util.ToastHelper
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.vip.ZyCollegeNodeBean

class ZyByCollegeViewModel : BaseViewModel() {
    private var userInfo by PreferenceDelegate("userData", AuthTokenBean())
    val provinceId by PreferenceDelegate("provinceId", "")
    private val nodeListLiveData = MutableLiveData<List<ZyCollegeNodeBean>>()
    private val totalCountLiveData = MutableLiveData<Int>()
    private val nodeList = arrayListOf<ZyCollegeNodeBean>()
    private val addResultLiveData = MutableLiveData<String>()
    private val minusResultLiveData = MutableLiveData<String>()
    private val pageSize = 5
    /**
     * Next page for load-more to request; it starts at 1 and a non-empty first load moves it to 2.
     */
    private var page = 1
    fun getZyCollegeList(
        level: String,
        score: String,
        batchCode: String,
        provinceIds: String,
        collegeTypes: String
    ) {
        request(
            { YxsApiService.mainService.getPriorityColleges(provinceId, level, score, batchCode, provinceIds, collegeTypes, 1, pageSize) },
            {
                // The total count is published before the list checks, so an empty or null list
                // still updates it.
                totalCountLiveData.value = it.data.totalCount

                if (it.data.dataList == null) {
                    // On an empty result nodeList is not cleared, so it keeps the earlier page
                    // data while the empty state shows.
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    if (it.data.dataList.size == 0) {
                        mState.value = NetState(NetState.showEmpty)
                    } else {
                        // The list is cleared only once new items exist, so a first load replaces
                        // old results rather than appending to them.
                        nodeList.clear()
                        mState.value = NetState(NetState.showContent)
                        it.data.dataList.forEach { item ->
                            item.isExpanded = false
                        }
                        nodeList.addAll(it.data.dataList)
                        // The same ArrayList instance is posted each time, so observers get the
                        // updated list on every emit.
                        nodeListLiveData.value = nodeList
                        if (it.data.dataList.isNotEmpty()) {
                            setPage(2)
                        }
                    }

                    // Reassign so the updated flag is written back to the stored user data
                    val user = userInfo
                    // The flag is stored whenever dataList is non-null, including an empty list.
                    user.user.checkScoreFlag = it.data.checkScoreFlag
                    userInfo = user
                }
            },
            {
                // Only the first-page load reports an error state; load-more and add/delete
                // failures change nothing here.
                mState.value = NetState(NetState.showError)
            }
        )
    }

    fun getZyCollegeListMore(
        level: String,
        score: String,
        batchCode: String,
        provinceIds: String,
        collegeTypes: String
    ) {
        request(
            { YxsApiService.mainService.getPriorityColleges(provinceId, level, score, batchCode, provinceIds, collegeTypes, page, pageSize) },
            {
                it.data.dataList.forEach { item ->
                    item.isExpanded = false
                }

                nodeList.addAll(it.data.dataList)
                nodeListLiveData.value = nodeList

                if (it.data.dataList.isNotEmpty()) {
                    // Example: after a first load page is 2; a non-empty reply for page 2 moves it
                    // to 3, while an empty reply leaves it at 2 and only shows the toast.
                    page++
                } else {
                    ToastHelper.showToast("已经到最后一条了")
                }
            },
            {}
        )
    }

    fun addByCollege(
        batchCode: String,
        collegeId: String,
        score: Double
    ) {
        request(
            { YxsApiService.mainService.addVoluntTable(batchCode, collegeId, score, provinceId,"1") },
            {
                // The collegeId is emitted so the screen can tell which college was added.
                addResultLiveData.value = collegeId
            },
            {}
        )
    }
    fun minusByCollege(
        batchCode: String,
        collegeId: String,
        score: Double
    ) {
        request(
            { YxsApiService.mainService.deleteVoluntTable(batchCode, collegeId, score, provinceId,"1") },
            {
                minusResultLiveData.value = collegeId
            },
            {}
        )
    }
    fun getAddResultLiveData(): MutableLiveData<String> {
        return addResultLiveData
    }
    fun getNodeListLiveData(): MutableLiveData<List<ZyCollegeNodeBean>> {
        return nodeListLiveData
    }
    fun getMinusResultLiveData(): MutableLiveData<String> {
        return minusResultLiveData
    }
    fun getTotalCountLiveData(): MutableLiveData<Int> {
        return totalCountLiveData
    }
    fun getPage(): Int {
        return page
    }

    fun getPageSize(): Int {
        return pageSize
    }

    /**
     * Returns the live backing list, so changes made through it show up in later emits.
     */
    fun getNodeList(): ArrayList<ZyCollegeNodeBean> {
        return nodeList
    }

    fun setPage(page: Int) {
        this.page = page
    }
}
