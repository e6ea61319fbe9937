/*
 * Loads one college's details for a college id and the province id read from preferences,
 * publishes them through details, and reports the page state through mState. The request helper
 * from BaseViewModel gets the API call, a success block and a failure block: a response without
 * data gives the empty state, data gives content, and the failure block gives error.
 */
package com.talratro.yxs.ui.home.single.college.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.single.SingleDetailsBean

class SingleCollegeDetailsViewModel : BaseViewModel() {
    private val detailsLiveData = MutableLiveData<SingleDetailsBean>()

    val provinceId: String by PreferenceDelegate("provinceId", "")

    val details: MutableLiveData<SingleDetailsBean>
        get() = detailsLiveData

    fun loadDetails(collegeId: String) {
        request(
            {
                YxsApiService.mainService.getSingleDzCollegeInfo(collegeId, provinceId)
            },
            {
                // Data is published only when present, so observers of details never get null from
                // this call and keep any earlier value.
                if (it.data == null) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    details.value = it.data
                    mState.value = NetState(NetState.showContent)
                }
            },
            {
                mState.value = NetState(NetState.showError)
            }
        )
    }
}
