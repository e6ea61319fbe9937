/*
 * Fetches one record for the given id and the province id from preferences through
 * getSingleProfile, then posts it to zszc and sets mState. A response without data gives the empty
 * state, data gives content, and the failure block gives error.
 */
package com.talratro.yxs.ui.home.single.college.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.single.SingleZszcBean

class SingleCollegeZszcViewModel : BaseViewModel() {
    private val zszcLiveData = MutableLiveData<SingleZszcBean>()

    val provinceId: String by PreferenceDelegate("provinceId", "")

    val zszc: MutableLiveData<SingleZszcBean>
        get() = zszcLiveData

    fun loadZszc(id: String) {
        request(
            {
                YxsApiService.mainService.getSingleProfile(id, provinceId)
            },
            {
                // A null payload is never posted, so zszc keeps its previous value in that case.
                if (it.data == null) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    zszc.value = it.data
                    mState.value = NetState(NetState.showContent)
                }
            },
            {
                mState.value = NetState(NetState.showError)
            }
        )
    }
}
