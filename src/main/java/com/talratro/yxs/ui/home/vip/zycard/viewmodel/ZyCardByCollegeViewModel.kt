/*
 * Loads a paged list of colleges for the plan table, using the province id and subject code read
 * from preferences, and deletes single entries from it. getCardList requests page 1, replaces the
 * shared list and sets the screen state. getCardListMore appends the page held in `page`, so it
 * expects getCardList to have run first. minusByCollege reports the deleted college id through
 * minusLiveData.
 */
package com.talratro.yxs.ui.home.vip.zycard.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.vip.ZyCollegeNodeBean

class ZyCardByCollegeViewModel : BaseViewModel() {

    private val pageSize = 5
    /**
     * Next page for getCardListMore to fetch; it stays 1 until the first load returns data.
     */
    private var page = 1

    // 省份id
    var provinceId: String by PreferenceDelegate("provinceId", "")

    // 用户信息
    val userData: AuthTokenBean by PreferenceDelegate("userData", AuthTokenBean())

    val collegeListLiveData : MutableLiveData<List<ZyCollegeNodeBean>> = MutableLiveData()

    /**
     * The same list instance is posted to collegeListLiveData on each load, so observers get one
     * list that grows with every page.
     */
    val collegeList = ArrayList<ZyCollegeNodeBean>()

    val minusLiveData: MutableLiveData<String> = MutableLiveData()

    fun getCardList() {
        request({
            YxsApiService.mainService.getVoluntTableColleges(
                provinceId,
                userData.user.subjectCode,
                "1",
                1, pageSize
            )
        }, {
            // A null or empty first page shows the empty state and leaves collegeList as it was.
            if (it.data.dataList == null) {
                mState.value = NetState(NetState.showEmpty)
            } else if (it.data.dataList.size == 0) {
                mState.value = NetState(NetState.showEmpty)
            } else {
                collegeList.clear()
                mState.value = NetState(NetState.showContent)
                // Every loaded node is reset to collapsed before it is shown.
                it.data.dataList.forEach { data ->
                    data.isExpanded = false
                }
                collegeList.addAll(it.data.dataList)
                collegeListLiveData.value = collegeList
                if (it.data.dataList.isNotEmpty()) {
                    // first page loaded, the next request fetches page 2
                    page = 2
                }
            }
        }, {
            mState.value = NetState(NetState.showError)
        })
    }

    fun getCardListMore() {
        request({
            YxsApiService.mainService.getVoluntTableColleges(
                provinceId,
                userData.user.subjectCode,
                "1",
                page, pageSize
            )
        }, {
            // A null page is ignored. An empty page leaves `page` unchanged, so the next call asks
            // for the same page again.
            if (it.data.dataList == null) return@request
            it.data.dataList.forEach { data ->
                data.isExpanded = false
            }
            collegeList.addAll(it.data.dataList)
            collegeListLiveData.value = collegeList
            if (it.data.dataList.isNotEmpty()) {
                page++
            }
        }, {

        })
    }

    /**
     * 在方案表中的某个学校下方，直接删除某个志愿
     */
    fun minusByCollege(batchCode: String, collegeId: String, score: Double) {
        request({
            YxsApiService.mainService.deleteVoluntTable(
                batchCode,
                collegeId,
                score,
                provinceId,
                "1"
            )
        }, {
            // Only the id is posted; removing the college from collegeList is left to the
            // observer.
            minusLiveData.value = collegeId
        }, {

        })
    }
}
