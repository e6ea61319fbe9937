/*
 * Backs a search screen that lists colleges by major, with paging, through the API service.
 * getZyMajorList loads page 1, clears and refills the shared collegeNodes list, and sets page to
 * 2. getZyMajorListMore then requests the current page, appends to that list and advances page
 * only when rows come back. Screen state goes through mState, while add, remove and major-search
 * results go out through their own LiveData, each carrying the college id or the returned data.
 */
package com.talratro.yxs.ui.home.vip.bymajor

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import app.util.ToastHelper
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.vip.ZyCollegeNodeBean
import com.talratro.yxs.bean.vip.ZyQueryMajorBean

class ZyByMajorViewModel : BaseViewModel() {

    private var userInfo: AuthTokenBean by PreferenceDelegate("userData", AuthTokenBean())

    val collegeNodesLive = MutableLiveData<List<ZyCollegeNodeBean>>()
    val totalCountLive = MutableLiveData<Int>()
    /**
     * Both load methods fill this one list, and collegeNodesLive is always given this same
     * instance, not a copy.
     */
    val collegeNodes = ArrayList<ZyCollegeNodeBean>()
    val majorsLive = MutableLiveData<List<ZyQueryMajorBean>>()
    val addResultLive = MutableLiveData<String>()
    val minusResultLive = MutableLiveData<String>()
    val pageSize = 5
    /**
     * The next page for getZyMajorListMore to request; the first load always asks for page 1.
     */
    var page = 1

    val provinceId by PreferenceDelegate("provinceId", "")

    fun getZyMajorList(score: String, majorNames: String, batchCode: String, provinceIds: String, collegeTypes: String) {
        request(
            block = {
                YxsApiService.mainService.getPriorityMajors(
                    provinceId,
                    score,
                    majorNames,
                    batchCode,
                    provinceIds,
                    collegeTypes,
                    1,
                    pageSize
                )
            },
            success = {

                totalCountLive.value = it.data.totalCount

                if (it.data?.dataList == null) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    // On an empty list, collegeNodes and page keep their earlier values, so rows
                    // from before stay in the list.
                    if (it.data.dataList.size == 0) {
                        mState.value = NetState(NetState.showEmpty)
                    } else {
                        collegeNodes.clear()
                        mState.value = NetState(NetState.showContent)
                        // Every row starts collapsed.
                        it.data.dataList.forEach {
                            it.isExpanded = false
                        }
                        collegeNodes.addAll(it.data.dataList)
                        collegeNodesLive.value = collegeNodes

                        if (it.data.dataList.isNotEmpty()) {
                            // After a non-empty first page, the next load-more asks for page 2.
                            page = 2
                        }
                    }
                    // Saved whenever dataList is non-null, even when it is empty.
                    userInfo = userInfo.apply {
                        user.checkScoreFlag = it.data.checkScoreFlag
                    }
                }
            },
            error = {
                mState.value = NetState(NetState.showError)
            }
        )
    }

    fun getZyMajorListMore(score: String, majorName: String, batchCode: String, provinceIds: String, collegeTypes: String) {
        request(
            {
                YxsApiService.mainService.getPriorityMajors(
                    provinceId,
                    score,
                    majorName,
                    batchCode,
                    provinceIds,
                    collegeTypes,
                    page,
                    pageSize
                )
            },
            {
                // Appends without clearing. Example: after the first load page is 2; this call
                // fetches page 2, adds up to 5 rows and sets page to 3.
                it.data.dataList.forEach {
                    it.isExpanded = false
                }
                collegeNodes.addAll(it.data.dataList)
                collegeNodesLive.value = collegeNodes

                // 检查是否还有更多数据
                if (it.data.dataList.isNotEmpty()) {
                    // 如果返回的数据不为空，则页码递增
                    page++
                } else {
                    // On an empty page, page does not change, so each later call asks for the same
                    // page and shows this toast again.
                    ToastHelper.showToast("已经到最后一条了")
                }
            },
            { error ->
            }
        )
    }

    fun addByCollege(batchCode: String, collegeId: String, majorName: String) {
        request({
            YxsApiService.mainService.addVoluntTableByMajor(
                batchCode,
                collegeId,
                majorName,
                provinceId,
                "2"
            )
        }, {
            // Success publishes the college id so the screen can find the matching row.
            addResultLive.value = collegeId
        }, {
        })
    }

    fun minusByCollege(batchCode: String, collegeId: String, majorName: String) {
        request({
            YxsApiService.mainService.deleteVoluntTableByMajor(
                batchCode,
                collegeId, majorName, provinceId, "2"
            )
        }, {
            // Like addByCollege, but reports a removal through minusResultLive.
            minusResultLive.value = collegeId
        }, {
        })
    }

    fun queryZyMajor(majorName: String) {
        request(
            block = {
                YxsApiService.mainService.searchPriorityMajors(majorName)
            },
            success = {
                majorsLive.value = it.data
            },
            error = {
            }
        )
    }

}
