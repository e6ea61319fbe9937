/*
 * Loads admission scores for one college and subject in the province stored in preferences. It
 * publishes the list through scoreList and the display state through mState.
 */
package com.talratro.yxs.ui.home.enrollscore

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.enrollscore.ScoreFindAllBean

class EnrollscoreViewModel: BaseViewModel() {


    private val scoreLiveData: MutableLiveData<List<ScoreFindAllBean>> =
        MutableLiveData<List<ScoreFindAllBean>>()

    /**
     * Read from preferences with an empty-string default and sent as the first argument of
     * findAllScores.
     */
    val provinceId by PreferenceDelegate("provinceId", "")


    /**
     * On success the list is published before the state, which becomes showEmpty for zero rows and
     * showContent otherwise. On failure only showError is set and the previous list stays.
     */
    fun getScoreFindAll(
        collegeId:String,
        subjectCode: String
    ) {
        request(
            { YxsApiService.mainService.findAllScores(provinceId, collegeId,subjectCode) },
            {
                scoreList.value = it.data
                if (it.data.size==0){
                    mState.value = NetState(NetState.showEmpty)
                }else{
                    mState.value = NetState(NetState.showContent)
                }
            }, {
                mState.value = NetState(NetState.showError)

            }
        )
    }
    /**
     * Returns the same mutable backing LiveData, so callers can also write to it.
     */
    val scoreList:MutableLiveData<List<ScoreFindAllBean>>
        get() = scoreLiveData
}
