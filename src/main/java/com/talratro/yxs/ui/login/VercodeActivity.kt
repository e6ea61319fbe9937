/*
 * Shows the code-entry screen for the phone number passed in the "phone" extra, runs a 60-second
 * resend countdown and logs in once six digits are typed. LoginViewModel reports errors, network
 * state and the login result through LiveData observed here. Both the error path and the result
 * path restore the input that onInputComplete locks. A successful login opens
 * SubmitUserInfoActivity when the user's infoFlag is set; otherwise it sends the "loginSuccess"
 * tag and opens MainActivity.
 */
package com.talratro.yxs.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.ui.login.viewmodel.LoginViewModel
import com.talratro.yxs.ui.main.MainActivity
import com.talratro.yxs.widget.vercode.VerCodeView

import kotlinx.android.synthetic.main.activity_vercode.*

import app.util.NetStateHandler
import app.util.clickWithTrigger

import com.drake.channel.sendTag

import sdk.sms.SmsSender

/**
 * 描述:验证码页面
 */
class VercodeActivity : BaseVMActivity(){

    private lateinit var phone: String
    private lateinit var viewModel: LoginViewModel

    override fun getLayout(): Int {
        return R.layout.activity_vercode
    }

    override fun init(savedInstanceState: Bundle?) {
        //初始化ToolBar
        initTitleBar(toolbar,"填写验证码")
        //得到手机号
        phone = intent.getStringExtra("phone")

        // LoginPhoneFragment puts the stripped number in this extra, so the text shown here is the
        // number the code was sent to.
        tv_phone.text = phone
        //拿到viewmodel
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        //异常告知
        viewModel.mException.observe(this, Observer {
            toastMessage(it)
            onError(it)
        })
        //网络告知
        viewModel.mState.observe(this, Observer {
            state?.let { stateLayout ->
                NetStateHandler.updateState(it, stateLayout)
            }
        })
        //验证码计时
        val countDownTimer = object :CountDownTimer(60*1000, 1000) {

            // Runs after the full 60 s and turns tv_time back into a tappable resend button.
            override fun onFinish() {
                tv_time.isEnabled = true
                tv_time.text = "重新发送"
                tv_time_behind.visibility = View.GONE
            }

            // Integer division truncates the remaining time; with 59400 ms left, tv_time shows
            // "59". Resend stays disabled while counting.
            override fun onTick(millisUntilFinished: Long) {
                tv_time.text = (millisUntilFinished/1000).toString()
                tv_time.isEnabled = false
                tv_time_behind.visibility= View.VISIBLE
            }
        }
        // LoginPhoneFragment sent the first code before opening this screen, so the countdown
        // starts right away.
        countDownTimer.start()
        // Cancelling on ON_DESTROY stops tick and finish callbacks once the activity is destroyed.
        lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) countDownTimer.cancel() })

        //重新发送
        tv_time.clickWithTrigger {
            // Sends a new code and restarts the countdown, which disables tv_time again on the
            // first tick.
            sendCode(phone)
            countDownTimer.start()
        }

        //验证登录
        ver_code.setInputCompleteListener(object :VerCodeView.InputCompleteListener{
            override fun onInputComplete() {
                // Login is requested only when exactly six characters have been entered.
                if (ver_code.inputContent.length == 6){
                    // Focus and resend stay locked until the loginResult observer or onError
                    // unlocks them.
                    progress_bar.visibility = View.VISIBLE
                    ver_code.isFocusable = false
                    tv_time.isClickable = false
                    viewModel.login("phone", ver_code.inputContent, phone)
                }
            }
            override fun onInputIncomplete() {

            }

        })

        viewModel.loginResult.observe(this, Observer {
            toast("登录成功")
            progress_bar.visibility = View.GONE
            ver_code.isFocusable = true
            tv_time.isClickable = true
            // The infoFlag value decides the route: SubmitUserInfoActivity when true, MainActivity
            // otherwise.
            if (it.user!!.infoFlag){
                startActivity(Intent(this,SubmitUserInfoActivity::class.java))
            }else {
                sendTag("loginSuccess")
                startActivity(Intent(this,MainActivity::class.java))
            }
        })

    }

    private fun sendCode(phone: String) {
        // The country code is fixed at "86" for every resend.
        SmsSender.sendCode("86",phone)
    }

    /**
     * Reached from the mException observer right after the toast, and undoes the lock set in
     * onInputComplete.
     */
    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        progress_bar.visibility = View.GONE
        ver_code.isFocusable = true
        tv_time.isClickable = true
    }

}
