/*
 * Fetches one college's introduction and exposes it through details, while mState reports the
 * outcome: empty when the response carries no data, content once the data is published, error on
 * failure.
 */
package com.talratro.yxs.ui.home.college.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.college.CollegeDetailsBean

class CollegeDetailsViewModel : BaseViewModel() {
    val details = MutableLiveData<CollegeDetailsBean>()

    fun loadDetails(collegeId: String) {
        request({ YxsApiService.mainService.getCollegeIntroduction(collegeId) }, {
            if (it.data == null) {
                mState.value = NetState(NetState.showEmpty)

            } else {
                // Publish the data before switching to content so observers of the state find
                // details already set.
                details.value = it.data
                mState.value = NetState(NetState.showContent)
            }

        }, {
            mState.value = NetState(NetState.showError)
        })
    }
}
