/*
 * Fetches the MBTI question list and submits the user's answers through the API service. Each
 * response's data is published to its own LiveData for the screen to observe. Both calls pass an
 * empty third callback to the base request helper.
 */
package com.talratro.yxs.ui.mycareerquiz.mbti

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.careerquiz.mbti.MbtiABean
import com.talratro.yxs.bean.careerquiz.mbti.MbtiItemBean
import com.talratro.yxs.bean.careerquiz.mbti.MbtiQBean
import com.talratro.yxs.bean.careerquiz.mbti.MbtiResultBean

class MbtiQViewModel : BaseViewModel() {
    val questionsLiveData = MutableLiveData<List<MbtiQBean>>()
    val resultLiveData = MutableLiveData<MbtiResultBean>()

    fun loadMbtiQuestions() {
        request({ YxsApiService.mainService.getMbtiQuestions() }, {
            questionsLiveData.value = it.data
            // Only the question load switches the screen state to content. Submitting only
            // publishes the result and leaves the state as it was.
            mState.value = NetState(NetState.showContent)
        }, {

        })
    }

    fun submitMbtiAnswers(mbtiItemList:List<MbtiItemBean>) {
        request({ YxsApiService.mainService.addMbtiQuestionAndOption(MbtiABean(mbtiItemList)) }, {
            resultLiveData.value = it.data
        }, {

        })
    }

}
