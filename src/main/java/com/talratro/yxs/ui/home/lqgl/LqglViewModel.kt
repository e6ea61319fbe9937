/*
 * Requests a list from simulateEnrollAnalyse for one college and score, using the province id and
 * the user's subject code read from preferences. Results go out through lqglData and the inherited
 * mState. A non-empty list fills lqglData and shows content. An empty list or a failed call only
 * changes the state, so lqglData keeps whatever it held before.
 */
package com.talratro.yxs.ui.home.lqgl

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.lqgl.LqglBean

class LqglViewModel : BaseViewModel() {
    val provinceId by PreferenceDelegate("provinceId", "")
    val userData by PreferenceDelegate("userData", AuthTokenBean())

    val lqglData = MutableLiveData<List<LqglBean>>()

    fun loadLqgl(collegeId: String, score: Int) {
        // The !! throws if the stored user is null, and it does so before any request is sent.
        val subjectCode = userData.user!!.subjectCode
        request(
            { YxsApiService.mainService.simulateEnrollAnalyse(provinceId, score, subjectCode, collegeId) },
            {
                if (it.data.isNotEmpty()) {
                    lqglData.value = it.data
                    mState.value = NetState(NetState.showContent)
                } else {
                    mState.value = NetState(NetState.showEmpty)
                }
            },
            {
                mState.value = NetState(NetState.showError)
            }
        )
    }

}
