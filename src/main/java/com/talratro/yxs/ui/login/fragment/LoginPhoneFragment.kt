/*
 * Handles the first login step: it collects a phone number, requires the agreement checkbox, then
 * sends an SMS code and opens VercodeActivity. The phone field holds the raw text of
 * et_login_phone, which may include formatting from PhoneFormatter. The checkbox and text
 * listeners each recompute the login button's state as "text non-empty and box checked". Number
 * validation runs only when the button is clicked, on the stripped number.
 */
package com.talratro.yxs.ui.login.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.CompoundButton

import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.ui.common.web.WebAgreemantActivity
import com.talratro.yxs.ui.login.VercodeActivity

import kotlinx.android.synthetic.main.fragment_login_phone.*

import app.util.PhoneFormatter
import app.util.StringUtils
import app.util.clickWithTrigger

import sdk.sms.SmsSender

/**
 * 描述:登录流程第一步
 */

class LoginPhoneFragment : BaseVMFragment() {
    //手机号
    private  var phone = ""

    /**
     * Holds the stripped number and is written only in validateAndGoNext. It is what gets sent and
     * passed to VercodeActivity.
     */
    private  var formattedPhone = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_phone
    }

    override fun init(savedInstanceState: Bundle?) {
        //登录按钮
        setLoginEnabled(false)
        // 手机号输入格式化
        PhoneFormatter.bindPhoneFormat(et_login_phone)


        // Unchecking always disables login. Checking enables it only if some text is already
        // entered.
        cb_login.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    if (getPhone() != ""){
                        setLoginEnabled(true)
                    }else {
                        setLoginEnabled(false)
                    }
                }else {
                    setLoginEnabled(false)
                }
            }

        })
        //输入
        et_login_phone.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every edit stores the raw text first, so the checks below and the click handler see
            // the current field content.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setPhone(s.toString())
                if (getPhone()!=""){
                    if (cb_login.isChecked){
                        setLoginEnabled(true)
                    }else {
                        setLoginEnabled(false)
                    }
                }else {
                    setLoginEnabled(false)
                }
            }

        })

        //完成输入 获取验证码
        tv_login.clickWithTrigger {
            // An unchecked box shows a toast. A checked box with an empty field does nothing.
            if (cb_login.isChecked){
                if (getPhone() != "") {
                    validateAndGoNext()
                }
            }else {
                toast("请阅读并同意用户服务协议")
            }

        }

        // Opens the service agreement page by passing url and title extras to
        // WebAgreemantActivity.
        tv_user_ruler.clickWithTrigger {
            //服务协议
            val intent = Intent(requireActivity(),WebAgreemantActivity::class.java)
            intent.putExtra("url", "http://www.campus-app.example/user_ruler.htm")
            intent.putExtra("title","用户服务协议")
            startActivity(intent)
        }



    }

    fun setPhone(phone: String) {
        this@LoginPhoneFragment.phone = phone
    }

    fun getPhone(): String {
        return phone
    }

    /**
     * Only isSelected changes, so tv_login stays clickable even when it looks disabled. The click
     * handler re-checks the box and the field itself.
     */
    fun setLoginEnabled(enabled: Boolean) {
        tv_login.isSelected = enabled
    }

    /**
     * Strips the formatting before validating, so a formatted number is judged by its digits. An
     * invalid number shows a toast, and no code is sent.
     */
    private fun validateAndGoNext() {
        // 格式化后的手机号
        formattedPhone = PhoneFormatter.stripPhoneNumber(phone)

        // 校验
        if (!StringUtils.isPhoneNumber(formattedPhone)) {
            toast("请输入正确的手机号")
            return
        }

        // The code is sent before VercodeActivity opens, and that screen starts its countdown
        // immediately.
        sendCode("86", formattedPhone)

        val intent = Intent(activity, VercodeActivity::class.java)
        intent.putExtra("phone", formattedPhone)
        startActivity(intent)
    }

    fun sendCode(countryCode:String,phone: String) {
        SmsSender.sendCode(countryCode,phone)
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }


}
