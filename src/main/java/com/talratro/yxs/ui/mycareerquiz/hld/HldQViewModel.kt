/*
 * Submits the user's quiz answers and fetches the question list, publishing each outcome through
 * LiveData. Submission drives its own `state` through LOADING, then CONTENT or ERROR, and places
 * the returned data in `result`. Question loading reports through the inherited `mState` instead.
 * Both go through the inherited `request` helper, which is given the API call, a success handler
 * and an error handler.
 */
package com.talratro.yxs.ui.mycareerquiz.hld

import androidx.lifecycle.MutableLiveData
import app.ui.drawables.widget.state.ViewState
import app.api.YxsApiService
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.careerquiz.hld.HldABean
import com.talratro.yxs.bean.careerquiz.hld.HldItemBean
import com.talratro.yxs.bean.careerquiz.hld.HldQBean
import com.talratro.yxs.bean.careerquiz.hld.HldResultBean

class HldQViewModel : BaseViewModel() {

    val questions = MutableLiveData<List<HldQBean>>()

    val result = MutableLiveData<HldResultBean>()

    val state = MutableLiveData<ViewState>()

    //添加题目及选项
    fun addQuestionAndOption(hldItemBeanList: List<HldItemBean>) {
        // The answer list is wrapped in one HldABean and sent as a single request.
        var hldABean = HldABean(hldItemBeanList)
        state.value = ViewState.LOADING
        request({
            YxsApiService.mainService.addHldQuestionAndOption(hldABean)
        }, { it ->
            state.value = ViewState.CONTENT
            result.value = it.data
        }, {
            state.value = ViewState.ERROR
        })
    }

    fun loadQuestions() {
        request({
            YxsApiService.mainService.getHldQuestions()
        }, {
            // A null payload shows the empty state and leaves `questions` unchanged.
            if (it.data == null) {
                mState.value = NetState(NetState.showEmpty)
            } else {
                questions.value = it.data
                mState.value = NetState(NetState.showContent)
            }
        }, {
            mState.value = NetState(NetState.showError)
        })
    }
}
