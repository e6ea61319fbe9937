/*
 * Runs a career quiz screen. getQuestion loads the questions, adds one blank answer per question
 * and publishes the current question and an "n/total" progress string through LiveData.
 * previousQuestion and nextQuestion only move position; they do not refresh CurrentSubject or
 * ProgressText, so the caller must call updateProgress afterwards. Calling nextQuestion on the
 * last question sends submitList as JSON, then registers the returned exam key and saves it into
 * the persisted userData. Career requests run on the IO dispatcher, and any thrown exception
 * becomes a response with code "-1".
 */
package com.talratro.yxs.ui.home.careerquiz

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.careerquiz.zycp.CareerQuizBean
import com.talratro.yxs.bean.careerquiz.zycp.CareerQuizQuestionBean
import com.talratro.yxs.bean.careerquiz.zycp.CareerQuizSubmitBean
import com.talratro.yxs.bean.login.AuthTokenBean

import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import app.net.HttpErrors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CareerQuizQuestionViewModel : BaseViewModel() {


    /**
     * Backed by PreferenceDelegate under the key "userData". Only a reassignment of the whole
     * object goes through the delegate's setter, as addExamKey does.
     */
    var userData : AuthTokenBean by PreferenceDelegate("userData",AuthTokenBean())
    var SubjectList = MutableLiveData<List<CareerQuizQuestionBean>>()
    var CurrentSubject = MutableLiveData<CareerQuizQuestionBean>()
    var ProgressText = MutableLiveData<String>()
    var submitNotice = MutableLiveData<String>()
    var examKeyData = MutableLiveData<String>()
    var position = 0
        private set
    /**
     * Stays true while a submission may start. nextQuestion clears it, and the error callback of
     * either request sets it back to true so the user can submit again.
     */
    var isPost = true
    var submitList = arrayListOf<CareerQuizSubmitBean>()

    fun updateProgress() {
        if (SubjectList.value.isNullOrEmpty()) return
        // For example, position 2 in a list of 10 questions gives "3/10".
        ProgressText.value =
            "${position + 1}/${SubjectList.value?.size}"
        CurrentSubject.value = SubjectList.value?.get(position)
    }


    fun getQuestion(){
        requestCareer({
            YxsApiService.dingZhiService.getCareerQuizSubjects()
        }, {
            SubjectList.value = it.data
            // Answers are seeded before the first question is shown.
            initAnswers()
            updateProgress()
            if (it.data.isEmpty()) {
                mState.value = NetState(NetState.showEmpty)


            } else {
                mState.value = NetState(NetState.showContent)

            }
        }, {
            mState.value = NetState(NetState.showError)
        })
    }


    //根据问卷大小置予初始化Answers
    private fun initAnswers(){
        val subjects = SubjectList.value ?: return
        if (submitList.size == subjects.size) return    // a reload (retry) of the paper keeps the answers given
        for (question in subjects){
            // Each question gets an answer with "" and 0, in the same order as the questions, so
            // index position matches the answer for the current question.
            submitList.add(CareerQuizSubmitBean(question.q_ID,"",0))
        }
    }

    fun previousQuestion() {
        if (position == 0) {
            return
        } else {
            position -= 1
        }
    }

    fun nextQuestion(){
        // On the last question, such as position 9 of 10, this submits instead of moving forward.
        if ((position+1) == SubjectList.value?.size){
            if(isPost){
                submitNotice.value = "正在提交答案"
                submitResult()
                // submitResult only launches a coroutine, so this flag is cleared before any
                // callback runs, and a failure can still reset it later.
                isPost = false
            }
            Logger.e("提交")
           return
        }
        if (position+1 < SubjectList.value!!.size){
            position+=1
        }
    }

    fun submitResult(){

        val json : String = Gson().toJson(submitList)
        requestCareer({
            YxsApiService.dingZhiService.submitCareerQuiz(userData.user.careerName,json)
        },{
            addExamKey(it.data.examkey)
        },{
            isPost = true
        })
    }

    fun addExamKey(examkey : String){
        request({
            YxsApiService.mainService.addCareerResult(examkey)
        },{
            // The object is read, changed and assigned back so that the delegate writes the new
            // exam key.
            val authToken = userData
            authToken.user.examKey = examkey
            userData = authToken

            examKeyData.value = examkey
        },{
            isPost = true
        })
    }

    fun <T> requestCareer(request: suspend CoroutineScope.() -> CareerQuizBean<T>, success: (CareerQuizBean<T>) -> Unit, error: (CareerQuizBean<T>) -> Unit) {
        runOnIoCareer(request, success, error)
    }

    private fun <T> runOnIoCareer(request: suspend CoroutineScope.() -> CareerQuizBean<T>, success: (CareerQuizBean<T>) -> Unit, errorBlock: (CareerQuizBean<T>) -> Unit) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                tryCatchCareer(tryBlock = request)
            }

            // code "0" marks a successful response
            if (response.code == "0"){
                success(response)
            }else{
                // A failure is reported through mException as well as through the caller's error
                // block.
                mException.value = Throwable(response.msg)
                errorBlock(response)
            }
        }

    }

    private suspend fun <T> tryCatchCareer(tryBlock: suspend CoroutineScope.() -> CareerQuizBean<T>): CareerQuizBean<T> {
        return coroutineScope {
            try {
                tryBlock()
            } catch (e: Throwable) {
                e.printStackTrace()
                val netException =
                    HttpErrors.mapError(e)
                val message = netException?.message
                CareerQuizBean<T>().apply {
                    // The code "-1" always sends runOnIoCareer to its error branch, with the
                    // message taken from HttpErrors.mapError.
                    this.code = "-1"
                    this.msg =message
                }
            }
        }
    }


}
