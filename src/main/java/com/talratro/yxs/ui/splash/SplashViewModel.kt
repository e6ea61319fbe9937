/*
 * Holds the splash screen's network calls and the preference-backed user settings they read and
 * update. getAuthTokenData requests a token using the stored user data and publishes the result to
 * one of two LiveData fields. On success, applyAuthToken writes the token, score, province id, VIP
 * flag and user data back to preferences.
 */
package com.talratro.yxs.ui.splash

import androidx.lifecycle.MutableLiveData

import com.talratro.lib_common.base.BaseResponse
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.yxs.bean.login.AuthTokenBean

import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate

class SplashViewModel :  BaseViewModel() {

    var authTokenLiveData = MutableLiveData<AuthTokenBean>()
    var authResponseLiveData = MutableLiveData<BaseResponse<AuthTokenBean>>()


    fun getAuthTokenData()  {
        // appId comes from the persisted userData, which is an empty AuthTokenBean until a request
        // succeeds.
        request(
            block = { YxsApiService.mainService.getAuthToken(userData.appId,"android") },
            success = { response  ->
                authTokenLiveData.value = response.data
                applyAuthToken(response.data)
            },
            error = {
                authResponseLiveData.value = it

            }


        )
    }



    val accountDestroyLiveData = MutableLiveData<String>()
    /**
     * On success it clears the stored user data and posts a fixed marker string for observers.
     * Errors are ignored.
     */
    fun destroyAccount() {
        request(
            block = { YxsApiService.mainService.destroyAuth() },

            success = {
                PreferenceDelegate("userData", userData).clear()
                accountDestroyLiveData.value = "acountDestory"

            },
            error = {}




        )
    }

    /**
     * Each pair below binds a property to a preference key with the given default value.
     */
    private val userRuleStore = PreferenceDelegate("hasAcceptUserRuler", false)

    var hasAcceptUserRuler by userRuleStore

    private val provinceNameStore  = PreferenceDelegate("provinceName", "")

    var provinceName by provinceNameStore

    private val provinceIdStore  = PreferenceDelegate("provinceId", "")

    var provinceId by provinceIdStore

    private val authTokenStore = PreferenceDelegate("authToken", "")

    var authToken by authTokenStore

    private val vipFlagStore  = PreferenceDelegate("vipFlag", 2)

    var vipFlag by vipFlagStore

    private val scoreStore  = PreferenceDelegate("score", "")

    var score by scoreStore

    private val userDataStore =  PreferenceDelegate("userData", AuthTokenBean())

    var userData by userDataStore


    private fun applyAuthToken(authTokenBean: AuthTokenBean) {
        authToken = authTokenBean.token
        // A null score leaves the previously stored score in place.
        if (authTokenBean.user.score != null) {
            score = authTokenBean.user.score
        }
        // The province id is overwritten only when infoFlag is false.
        if (!authTokenBean.user.infoFlag) {
            provinceId = authTokenBean.user.originId
        }
        vipFlag = authTokenBean.user.vipFlag
        // The whole bean is stored last, so the next token request uses its appId.
        userData = authTokenBean


    }
}
