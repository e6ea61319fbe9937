/*
 * Runs the login and phone-based password reset requests and stores session values in preferences.
 * login builds a LoginParam from the stored userData's appId and posts the server's AuthTokenBean
 * to loginResult. It then saves the token, score, province id, VIP flag and the whole bean.
 * loginResult is set with setValue before handleLoginSuccess, so an active observer runs before
 * those preferences are written.
 */
package com.talratro.yxs.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.login.LoginParam
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate

class LoginViewModel : BaseViewModel() {

    /**
     * Each property reads and writes a preference under its key; userData defaults to an empty
     * AuthTokenBean, and login reads appId from it.
     */
    var userData by PreferenceDelegate("userData", AuthTokenBean())
    private var authToken by PreferenceDelegate("authToken", "")
    private var vipFlag by PreferenceDelegate("vipFlag", 2)
    var provinceName by PreferenceDelegate("provinceName", "")
    var provinceId by PreferenceDelegate("provinceId", "")
    var score by PreferenceDelegate("score", "")

    var loginResult = MutableLiveData<AuthTokenBean>()
    var updatePwdResult = MutableLiveData<Boolean>()

    /**
     * The failure callback is empty, so this method posts nothing to loginResult when a request
     * fails.
     */
    fun login(authType: String, credential: String, identifier: String) {
        val loginParam = LoginParam(
            userData.appId, authType, credential, identifier, "Android"
        )
        request(
            { YxsApiService.mainService.login(loginParam) },
            {
                loginResult.value = it.data
                handleLoginSuccess(it.data)
            },
            {}
        )
    }

    private fun handleLoginSuccess(bean: AuthTokenBean) {
        authToken = bean.token
        // Score is written only when the server sends one, so the previously stored value
        // otherwise remains.
        if (bean.user.score != null) {
            score = bean.user.score
        }
        // provinceId is copied only for users whose infoFlag is false, that is, those sent
        // straight to the main screen.
        if (!bean.user.infoFlag) {
            provinceId = bean.user.originId
        }
        vipFlag = bean.user.vipFlag
        userData = bean

    }

    /**
     * Posts true on success and false on failure, so observers get a result either way.
     */
    fun updatePwdByPhone(code: String, phone: String, pwd: String) {
        request(
            { YxsApiService.mainService.resetPasswordByPhone(code, phone, pwd) },
            {
                updatePwdResult.value = true
            },
            {
                updatePwdResult.value = false
            }

        )
    }

}
