/*
 * Loads a paged list of AI-picked college cards and deletes single entries. It uses the stored
 * province id and the user's subject code for every request. getCardList resets the list to page 1
 * and sets pageIndex for loadMoreCardList, which appends further pages to the same cardItems list.
 * Deletion reports the adapter position through minusLiveData so the screen can drop that row.
 */
package com.talratro.yxs.ui.home.vip.zycard.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.vip.ZyAiCollegeBean
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate

class ZyCardByAiViewModel : BaseViewModel() {
    /**
     * Each request asks for five items. pageIndex is the next page that loadMoreCardList will
     * request.
     */
    val pageSize = 5
    var pageIndex = 1
    private val provinceId by PreferenceDelegate("provinceId", "")
    private val userData by PreferenceDelegate("userData", AuthTokenBean())
    val cardItems = ArrayList<ZyAiCollegeBean.DataListBean>()
    var cardListLiveData = MutableLiveData<List<ZyAiCollegeBean.DataListBean>>()
    val minusLiveData = MutableLiveData<Int>()


    fun getCardList() {
        request({
            YxsApiService.mainService.getVoluntTableAiColleges(
                provinceId, userData.user.subjectCode, "3", 1, pageSize
            )
        }, { response ->
            if (response.data.dataList == null) {
                // An absent or empty first page shows the empty state and leaves cardItems as it
                // was.
                mState.value = NetState(NetState.showEmpty)
            } else if (response.data.dataList.size == 0) {
                mState.value = NetState(NetState.showEmpty)
            } else {
                cardItems.clear()
                mState.value = NetState(NetState.showContent)
                cardItems.addAll(response.data.dataList)
                // cardListLiveData receives the cardItems list itself, so observers hold the same
                // list that later loads append to.
                cardListLiveData.value = cardItems

                var dataList = response.data.dataList
                if (dataList.isNotEmpty()) {
                    // Example: page 1 returns 5 items, so the next load-more asks for page 2.
                    pageIndex = 2
                }

            }
        }, {
            mState.value = NetState(NetState.showError)
        })
    }

    fun loadMoreCardList() {
        request({
            YxsApiService.mainService.getVoluntTableAiColleges(
                provinceId, userData.user.subjectCode, "3", pageIndex, pageSize
            )
        },  { response ->
            if (response.data.dataList == null) return@request
            cardItems.addAll(response.data.dataList)
            cardListLiveData.value = cardItems
            var dataList = response.data.dataList
            if (dataList.isNotEmpty()) {
                // The index advances only on a non-empty page, so an empty reply makes the next
                // call ask for the same page again. Example: 5 items, then 3 more, give 8 items
                // and pageIndex 3.
                pageIndex++
            }
        },  {

        })

    }

    fun minusByAi(
        batchCode: String, collegeId: String, score: Double,
        position: Int
    ) {
        request({
            YxsApiService.mainService.deleteVoluntTable(
                batchCode, collegeId, score, provinceId, "3"
            )
        }, {
            // On success only the position is posted. A failed delete leaves minusLiveData
            // unchanged.
            minusLiveData.value = position
        }, {

        })


    }

}
