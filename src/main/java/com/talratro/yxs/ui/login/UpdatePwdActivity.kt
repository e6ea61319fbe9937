/*
 * Lets the user set a new password using their phone number, an SMS code and the new password.
 * Text watchers copy each field into the fields below and call refreshSubmitState, which enables
 * the submit area only once all inputs have the right lengths. The send-code button checks the
 * phone, starts a 60-second countdown and sends the code. Submit hashes the key plus the password
 * with MD5, shows loading and calls updatePwdByPhone. A true updatePwdResult closes the screen;
 * false restores the button.
 */
package com.talratro.yxs.ui.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.ui.login.viewmodel.LoginViewModel

import app.util.Md5Util
import app.util.NetStateHandler
import app.util.PhoneFormatter
import app.util.StringUtils
import app.util.clickWithTrigger

import sdk.sms.SmsSender

import kotlinx.android.synthetic.main.activity_update_pwd.*

class UpdatePwdActivity : BaseVMActivity() {
    // rawPhone keeps the text exactly as typed. phone is derived from it with stripPhoneNumber
    // right before each use.
    private var rawPhone:String = ""
    private var phone:String = ""
    private var pwd:String = ""
    private var hashedPwd: String = ""
    private val pwdKey: String = "abc!!!@@@"
    private var verCode:String = ""
    private lateinit var viewModel: LoginViewModel
    override fun getLayout(): Int = R.layout.activity_update_pwd
    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // View model errors are both shown as a toast and passed to onError.
        viewModel.mException.observe(this, { toastMessage(it);onError(it) })
        viewModel.mState.observe(this, {state?.let { stateLayout -> NetStateHandler.updateState(it, stateLayout) } })
        initTitleBar(toolbar,"")
        refreshSubmitState()
        hideLoading()
        //格式化
        PhoneFormatter.bindPhoneFormat(et_update_phone)
        //60s
        val timer=object : CountDownTimer(60*1000, 1000) {
            override fun onFinish() {
                tv_update_sendcode.isClickable = true
                tv_update_sendcode.text="重新发送"
                tv_update_sendcode.background=resources.getDrawable(R.drawable.shape_blue_con)
            }
            override fun onTick(millisUntilFinished: Long) {
                tv_update_sendcode.text="${millisUntilFinished/1000}秒"
                tv_update_sendcode.isClickable = false
                tv_update_sendcode.background=resources.getDrawable(R.drawable.shape_gray_con)
            }
        }
        // Cancels the countdown on ON_DESTROY so its callbacks stop touching this activity's
        // views.
        lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) timer.cancel() })
        tv_update_sendcode.clickWithTrigger {
            //格式化
            phone = PhoneFormatter.stripPhoneNumber(rawPhone)
            if (!StringUtils.isPhoneNumber(phone)) {
                toast("请输入正确的手机号")
            } else {
                // The countdown starts only after the phone passes the check, and it makes the
                // button unclickable until onFinish.
                timer.start()
                sendVerCode(phone)
                et_update_vercode.requestFocus()
                // Clearing the code fires its watcher, which resets verCode to empty and disables
                // submit until the new code is typed.
                et_update_vercode.text?.clear()
            }

        }

        //电话
        et_update_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // onTextChanged receives the whole current text, so the stored value always
                // matches the field.
                rawPhone = s.toString()
                refreshSubmitState()
            }
        })
        //密码
        et_update_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                pwd= s.toString()
                refreshSubmitState()
            }
        })
        //验证码
        et_update_vercode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                verCode = s.toString()
                refreshSubmitState()
            }

        })
        //修改密码
        fl_update.clickWithTrigger {
            //格式化
            phone = PhoneFormatter.stripPhoneNumber(rawPhone)
            if (!StringUtils.isPhoneNumber(phone)) {
                toast("请输入正确的手机号")
            } else {
                showLoading()
                //密码md5加密
                this.hashedPwd = Md5Util.md5(pwdKey + pwd)
                // Sends the code from the watcher, the phone just re-stripped, and the digest.
                viewModel.updatePwdByPhone(verCode, phone,hashedPwd)
            }
        }

        viewModel.updatePwdResult.observe(this, Observer {
            // On false, hideLoading makes the submit area clickable again so the user can retry.
            if (it)this.finish() else hideLoading()
        })
    }



    //发送验证码
    private fun sendVerCode(phone:String) {
        // The country code is fixed at 86.
        SmsSender.sendCode("86", phone)
    }

    //隐藏loading
    private fun hideLoading() {
        ll_loading.visibility= View.INVISIBLE
        tv_update.visibility= View.VISIBLE
        fl_update.isClickable = true
    }

    //显示loading
    private fun showLoading() {
        ll_loading.visibility= View.VISIBLE
        tv_update.visibility= View.INVISIBLE
        // Making the area unclickable blocks repeat submits while a request is pending.
        fl_update.isClickable = false
    }

    //刷新按钮状态
    private  fun refreshSubmitState() {
        //格式化
        phone = PhoneFormatter.stripPhoneNumber(rawPhone)
        // Requires an 11-character stripped phone, a password of 6 to 12 characters and a code of
        // exactly 6 characters. For example, a 5- or 13-character password keeps submit disabled.
        if (phone.length==11&&pwd.length >= 6&&pwd.length<= 12&&verCode.length == 6) {
            fl_update.isSelected = true
            fl_update.isClickable = true
        }else {
            fl_update.isSelected = false
            fl_update.isClickable = false
        }
    }
}
