/*
 * Shows the signed-in user's stored profile (nickname, area, subject, member number), submits
 * nickname edits as they are typed, and lets the user destroy the account. Profile values come
 * from a preference-backed AuthTokenBean that init reads. Each accepted edit goes to
 * SubmitUserViewModel.putSubmit, and each value on userLiveData broadcasts the "loginSuccess" tag.
 * Confirming the dialog runs a chain on SplashViewModel: destroyAccount, then getAuthTokenData
 * once the destroy result arrives, then finish and the "acountDestory" tag once a token arrives.
 */
package com.talratro.yxs.ui.mine

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.login.MemberParam
import com.talratro.yxs.ui.login.viewmodel.SubmitUserViewModel
import com.talratro.yxs.ui.splash.SplashViewModel

import app.core.main.prefs.PreferenceDelegate
import app.core.common.util.ScreenUtils
import app.util.clickWithTrigger
import com.drake.channel.sendTag
import kotlinx.android.synthetic.main.activity_user_info.*

/**
 * Description 用户基本信息
 */
class UserInfoActivity : BaseVMActivity() {

    // Read under the "userData" key, falling back to an empty AuthTokenBean when nothing is
    // stored.
    private val userDataDelegate: PreferenceDelegate<AuthTokenBean> =
        PreferenceDelegate("userData", AuthTokenBean())
    private val userData: AuthTokenBean by userDataDelegate

    // Cap in Editable characters: typing a seventh character deletes from index 6, leaving six.
    private val maxNameLength = 6
    private var nickName = ""
    private lateinit var tokenViewModel: SplashViewModel
    private lateinit var viewModel: SubmitUserViewModel

    override fun getLayout(): Int {
        return R.layout.activity_user_info
    }

    override fun init(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(toolbar, "用户基本信息");
        viewModel = createViewModel<SubmitUserViewModel>()
        tokenViewModel = createViewModel<SplashViewModel>()
        // The watcher is attached only after this setText, so loading the stored name does not
        // submit it, and the cursor starts at the end.
        nickName = userData.user.nickName
        et_name.setText(nickName)
        et_name.setSelection(nickName.length)

        tv_area.setText(userData.user.provinceName + "-" + userData.user.cityName + "-" + userData.user.districtName)
        tv_subject.setText(userData.user.subjectName);
        tv_accountid.setText(userData.user.memberNo)

        et_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Truncates the name to maxNameLength, otherwise submits every non-empty change
            override fun afterTextChanged(s: Editable) {
                // Deleting re-fires afterTextChanged with the shortened text, so pasting
                // "abcdefgh" trims to "abcdef" and the nested call submits that. Clearing the
                // field submits nothing.
                if (s.length > maxNameLength) {
                    s.delete(maxNameLength, s.length)
                } else if (s.length > 0) {
                    nickName = s.toString()
                    val param = MemberParam()
                    param.nickName = nickName
                    viewModel.putSubmit(param)
                    viewModel.userLiveData.observe(this@UserInfoActivity, LoginSuccessObserver)
                }
            }

        })

        tv_out_login.clickWithTrigger { showLogoutDialog() }
    }

    // One shared instance that ignores the bean and only broadcasts the tag.
    object LoginSuccessObserver : Observer<AuthTokenBean> {
        override fun onChanged(bean: AuthTokenBean) {
            sendTag("loginSuccess")
        }
    }

    private fun showLogoutDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("是否注销账户？")
            .setPositiveButton("是") { dialogInterface, _ ->
                dialogInterface.dismiss();
                observeLogout();
            }
            .setNegativeButton("否", DismissClickListener).show()
        // The window is resized after show(), at nine tenths of the screen width, so a 1080-pixel
        // screen gives 972.
        val dialogWindow = dialog!!.window
        val lp = dialogWindow!!.attributes
        val width: Int = ScreenUtils.getScreenWidth(this)
        lp.width = width * 9 / 10
        lp.gravity = Gravity.CENTER
        dialog!!.window!!.attributes = lp
    }


    // The observers chain the steps: the destroy result triggers the token refresh, and only the
    // refreshed token closes the screen.
    private fun observeLogout() {
        tokenViewModel.destroyAccount()
        tokenViewModel.accountDestroyLiveData.observe(this, Observer { message ->
            tokenViewModel.getAuthTokenData();
        });
        tokenViewModel.authTokenLiveData.observe(this, Observer {
            finish()
            sendTag("acountDestory")
        })
    }

    // Shared listener for the negative button that only closes the dialog.
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss();
        }
    }

}
