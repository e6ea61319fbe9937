/*
 * Runs the password login screen. Two text watchers copy the phone and password fields into fields
 * and mark the login button selected only when both are non-empty. A click on the button strips
 * the phone's formatting, checks it as a phone number, swaps the button for a loading view and
 * passes the prefixed MD5 of the password to LoginViewModel. An AuthTokenBean result restores the
 * button, then opens either the profile form or the main screen. Request errors show a toast and
 * restore the button through onError. init calls requireView, so it needs the fragment's view to
 * exist already.
 */
package com.talratro.yxs.ui.login.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.ui.login.SubmitUserInfoActivity
import com.talratro.yxs.ui.login.UpdatePwdActivity
import com.talratro.yxs.ui.login.viewmodel.LoginViewModel
import com.talratro.yxs.ui.main.MainActivity
import com.talratro.yxs.widget.ClearableEditText
import com.talratro.yxs.widget.PwdEditText
import app.util.Md5Util
import app.util.NetStateHandler
import app.util.PhoneFormatter
import app.util.StringUtils
import app.util.clickWithTrigger
import app.ids.ViewIds
import com.drake.channel.sendTag
import me.jessyan.autosize.utils.LogUtils

class LoginPwdFragment : BaseVMFragment() {

    // Prefix joined with the password before it is hashed
    private val pwdKey = "abc!!!@@@"
    /**
     * Rebuilt on each doLogin from pwdKey plus the current password, so it never holds a stale
     * hash at send time.
     */
    private var hashedPwd: String = ""
    private lateinit var viewModel: LoginViewModel

    /**
     * Raw password text, updated on every keystroke by the password watcher.
     */
    private var pwd: String = ""

    /**
     * Phone text exactly as shown in the field, which may include characters added by
     * PhoneFormatter.
     */
    private var phone: String = ""

    /**
     * Digits-only phone sent as the login identifier; set only when the login button is clicked.
     */
    private var formattedPhone: String = ""
    override fun getLayoutId(): Int = R.layout.fragment_login_pwd

    override fun init(savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the observers below and doLogin share one LoginViewModel
        // instance.
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        viewModel.apply {
            // Any request failure shows the message and restores the clickable button, so the user
            // can retry.
            mException.observe(this@LoginPwdFragment, Observer {
                this@LoginPwdFragment.toastMessage(it)
                this@LoginPwdFragment.onError(it)
            })

            // Network state is forwarded only while the fragment's state is non-null.
            mState.observe(this@LoginPwdFragment, Observer { netState ->
                state?.let {
                    NetStateHandler.updateState(netState, it)
                }
            })
        }
        // Starts unselected; the watchers below select it once both fields have text.
        setLoginEnabled(false)
        showLoginButton()
        // Because formatting is bound to this field, login strips the phone text before validating
        // it.
        PhoneFormatter.bindPhoneFormat(requireView().findViewById(ViewIds.et_login_phone))
        requireView().findViewById<ClearableEditText>(ViewIds.et_login_phone)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    phone = s.toString()

                    // Same rule as the password watcher, so typing in either field re-evaluates
                    // it: phone "138", password "" gives unselected.
                    if (phone.isNotEmpty()) {
                        if (pwd.isNotEmpty()) {
                            setLoginEnabled(true)
                        } else {
                            setLoginEnabled(false)
                        }
                    } else {
                        setLoginEnabled(false)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        requireView().findViewById<PwdEditText>(ViewIds.et_login_pwd).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                pwd = s.toString()
                if (pwd.isNotEmpty()) {
                    if (phone.isNotEmpty()) {
                        setLoginEnabled(true)
                    } else {
                        setLoginEnabled(false)
                    }
                } else {
                    setLoginEnabled(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // setLoginEnabled only changes isSelected, which does not block clicks, so this handler
        // checks the phone itself; an empty phone makes the click do nothing.
        requireView().findViewById<FrameLayout>(ViewIds.fl_login).clickWithTrigger {
            if (phone.isNotEmpty()) {
                formattedPhone = PhoneFormatter.stripPhoneNumber(phone)
                LogUtils.e("phone:" + formattedPhone)
                // On an invalid number it returns before showLoading, so the button stays visible
                // and clickable.
                if (!StringUtils.isPhoneNumber(formattedPhone)) {
                    toast(("请输入正确的手机号"))
                    return@clickWithTrigger
                }

                // showLoading makes the button unclickable, so repeated taps cannot start a second
                // request while one is pending.
                showLoading()
                doLogin()
            }
        }
        // Only successful logins reach this observer; the button is restored first so it is usable
        // again after returning from the next screen.
        viewModel.loginResult.observe(this@LoginPwdFragment, object : Observer<AuthTokenBean> {
            override fun onChanged(data: AuthTokenBean) {
                showLoginButton()
                // infoFlag true sends the user to complete their profile; otherwise a
                // "loginSuccess" tag is broadcast before the main screen opens.
                if (data.user.infoFlag) {
                    toast("去完善信息")
                    val intent =
                        Intent(requireActivity(), SubmitUserInfoActivity::class.java)
                    startActivity(intent)
                } else {
                    sendTag("loginSuccess")
                    val intent = Intent(requireActivity(), MainActivity::class.java)
                    startActivity(intent)
                }
            }

        })

        requireView().findViewById<TextView>(ViewIds.tv_update_pwd).clickWithTrigger {
            val intent = Intent(requireActivity(), UpdatePwdActivity::class.java)
            startActivity(intent)
        }

    }

    /**
     * Inverse of showLoading: it shows the text, hides the loading view and makes the button
     * clickable again.
     */
    fun showLoginButton() {
        requireView().findViewById<LinearLayout>(ViewIds.ll_loading).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_login).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(ViewIds.fl_login).isClickable = true
    }

    /**
     * Changes only the selected state of the button, not whether it accepts clicks.
     */
    fun setLoginEnabled(enable: Boolean) {
        requireView().findViewById<FrameLayout>(ViewIds.fl_login).isSelected = enable
    }

    fun showLoading() {
        requireView().findViewById<LinearLayout>(ViewIds.ll_loading).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_login).visibility = View.INVISIBLE
        requireView().findViewById<FrameLayout>(ViewIds.fl_login).isClickable = false
    }


    private fun doLogin() {
        // For password "123456", the credential is the MD5 of pwdKey followed by "123456".
        hashedPwd = Md5Util.md5(pwdKey + pwd)
        // Arguments go in the order authType, credential, identifier.
        viewModel.login(
            "uname",
            hashedPwd,
            formattedPhone
        )
        showLoading()
    }

    /**
     * After the base handling, the button is restored so another attempt is possible.
     */
    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        showLoginButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
