/*
 * Registers a member through the API and, on success, both publishes the returned AuthTokenBean to
 * userLiveData and saves its token, VIP flag, whole bean and origin province under preference
 * keys. Failures reach an empty callback, so nothing is published or saved.
 */
package com.talratro.yxs.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.login.MemberParam

class SubmitUserViewModel : BaseViewModel() {

    private var userData: AuthTokenBean by PreferenceDelegate("userData", AuthTokenBean())
    //个人token
    private var authToken: String by PreferenceDelegate("authToken", "")

    private var vipFlag: Int by PreferenceDelegate("vipFlag", 2)

    private var provinceName: String by PreferenceDelegate("provinceName", "")

    private var provinceId: String by PreferenceDelegate("provinceId", "")


    /**
     * Set only by putSubmit on a successful registration.
     */
    val userLiveData = MutableLiveData<AuthTokenBean>()
    fun putSubmit(memberParam: MemberParam){
        request({
            YxsApiService.mainService.registerMember(memberParam)
        }, {
            // setValue notifies active observers at once, before saveLoginData runs, so an
            // observer that reads these preferences right away still sees the old values.
            userLiveData.value = it.data
            saveLoginData(it.data)
        }, {
        })
    }



    /**
     * 存用户登陆信息
     */
    fun saveLoginData(data: AuthTokenBean) {
        authToken = data.token
        vipFlag = data.user.vipFlag
        userData = data
        // The "provinceId" key written here is also read by UpdateClickViewModel when it reports
        // banner clicks.
        provinceName = data.user.originName
        provinceId = data.user.originId
    }
}
