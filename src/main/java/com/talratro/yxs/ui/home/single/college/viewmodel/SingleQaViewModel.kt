/*
 * Pages through single-question answers for the stored provinceId and publishes them through
 * qaLiveData. loadSingleQa drives the screen state and moves page to 2. loadNextPage then fetches
 * page by page into the same qaItems list. Both methods share page and qaItems, so loadSingleQa is
 * expected to run before loadNextPage.
 */
package com.talratro.yxs.ui.home.single.college.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.single.SingleQABean

class SingleQaViewModel : BaseViewModel() {

    private val qaLiveData = MutableLiveData<List<SingleQABean>>()
    val provinceId by PreferenceDelegate("provinceId", "")

    var page = 1
    val pageSize = 20
    /**
     * Collects every non-empty page in the order it arrives, and qaLiveData is given this same
     * list object on each update.
     */
    val qaItems = ArrayList<SingleQABean>()

    fun loadSingleQa() {
        request(
            {
                YxsApiService.mainService
                    .getSingleQuestionAnswers(provinceId, page, pageSize)
            },
            {
                val qaData = it.data
                // An empty first response shows the empty state, appends nothing and leaves page
                // unchanged.
                if (qaData.isEmpty()) {
                    mState.value = NetState(NetState.showEmpty)
                    return@request
                }
                mState.value = NetState(NetState.showContent)
                qaItems.addAll(qaData)
                qaLiveData.value = qaItems
                // Fixed at 2 rather than incremented, so the next loadNextPage requests page 2 and
                // then moves page to 3.
                page = 2
            },
            error = {
                mState.value = NetState(NetState.showError)
            })
    }

    fun loadNextPage() {
        request(
            {
                YxsApiService.mainService
                    .getSingleQuestionAnswers(provinceId, page, pageSize)
            },
            {
                val qaData = it.data
                // An empty page ends the paging silently: no items are added, page stays the same
                // and the screen state is left as it is.
                if (qaData.isEmpty()) {
                    return@request
                }
                qaItems.addAll(qaData)
                qaLiveData.value = qaItems
                page = page+1
            },
            error = {
                mState.value = NetState(NetState.showError)
            })
    }

    fun getQaLiveData(): MutableLiveData<List<SingleQABean>> {
        return qaLiveData
    }

}
