/*
 * Shows the user summary on the mine tab and sends each row to its screen. init makes a
 * SplashViewModel scoped to this fragment and hooks up its error and state streams. It also
 * listens for the "loginSuccess" and "acountDestory" channel tags so that updateUserViews re-reads
 * the preference-backed userData and vipFlag and redraws. updateUserViews both switches row
 * visibility and rebinds every click handler each time it runs. Logout goes from showLogoutDialog
 * to resetSession, which clears the stored user and asks the view model for a new auth token.
 */
package com.talratro.yxs.ui.main.mine

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tencent.bugly.beta.Beta
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.ui.common.web.WebAgreemantActivity
import com.talratro.yxs.ui.login.LoginActivity
import com.talratro.yxs.ui.login.SubmitUserInfoActivity
import com.talratro.yxs.ui.mine.MineAboutActivity
import com.talratro.yxs.ui.mine.MineFeatureActivity
import com.talratro.yxs.ui.mine.UserInfoActivity
import com.talratro.yxs.ui.mine.ZyCardOpenActivity
import com.talratro.yxs.ui.mine.order.OrderActivity
import com.talratro.yxs.ui.splash.SplashViewModel
import app.core.main.prefs.PreferenceDelegate
import app.util.NetStateHandler
import app.core.common.util.ScreenUtils
import app.util.clickWithTrigger
import com.drake.channel.receiveTag
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseVMFragment() {

    // Backed by the "userData" preference, with an empty AuthTokenBean as the fallback; its user
    // fields drive every branch in updateUserViews.
    var userData: AuthTokenBean by PreferenceDelegate("userData", AuthTokenBean())
    // Stored flag where 1 hides the card row; any other value, including the default 2, shows it.
    private var vipFlag: Int by PreferenceDelegate("vipFlag", 2)

    // Assigned in init; resetSession uses it, so logout must not be reachable before init has run.
    lateinit var viewModel: SplashViewModel
    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_mine

    override fun init(savedInstanceState: Bundle?) {
        val model = ViewModelProvider(this)[SplashViewModel::class.java]
        // Each exception is first shown as a toast, then passed to onError.
        model.mException.observe(this, Observer {
            toastMessage(it)
            onError(it)
        })
        model.mState.observe(this, Observer {
            // State updates go to the state layout only while it is non-null; otherwise they are
            // dropped.
            state?.let { layout -> NetStateHandler.updateState(it, layout) }
        })
        viewModel = model
        // Both tags re-run updateUserViews, so the screen follows login and account removal
        // without the fragment being recreated.
        receiveTag("loginSuccess") { updateUserViews() }

        receiveTag("acountDestory") { updateUserViews() }
        // First draw, from whatever the preferences hold right now.
        updateUserViews()

    }

    private fun updateUserViews() {
        // A null userType is treated like any non-zero type; only 0 takes the logged-out branch.
        // Example: userType 2 with infoFlag true shows just the info prompt, while userType 0
        // shows just the login row.
        if (userData.user.userType==null || userData.user.userType!=0){
            if (userData.user.infoFlag){
                ll_login!!.visibility = View.GONE
                ll_info!!.visibility = View.VISIBLE
                ll_user!!.visibility = View.GONE
                iv_photo!!.visibility = View.GONE
                tv_card!!.visibility = View.GONE
                tv_order!!.visibility = View.GONE
                tv_out_login!!.visibility = View.GONE
            }else {
                ll_login!!.visibility = View.GONE
                ll_info!!.visibility = View.GONE
                ll_user!!.visibility = View.VISIBLE
                iv_photo!!.visibility = View.VISIBLE
                tv_order!!.visibility = View.VISIBLE
                tv_out_login!!.visibility = View.VISIBLE
                rl_user!!.clickWithTrigger {
                    startActivity(Intent(requireActivity(), UserInfoActivity::class.java))
                }
            }
        }else {
            ll_login!!.visibility = View.VISIBLE
            ll_info!!.visibility = View.GONE
            ll_user!!.visibility = View.GONE
            iv_photo!!.visibility = View.GONE
            tv_card!!.visibility = View.GONE
            tv_order!!.visibility = View.GONE
            tv_out_login!!.visibility = View.GONE
        }
        // This runs after the branches above, so it sets tv_card's final visibility in every case;
        // a logged-out user with vipFlag 2 still sees the card row.
        if (vipFlag==1){
            tv_card!!.visibility = View.GONE
        }else {
            tv_card!!.visibility = View.VISIBLE
        }
        // Only an exactly empty name hides this tag; any other value is shown as its text. The
        // province check below follows the same rule.
        if (userData.user.subjectName==""){
            tv_subject!!.visibility = View.GONE
        }else {
            tv_subject!!.visibility = View.VISIBLE
            tv_subject!!.text = userData.user.subjectName
        }
        if (userData.user.provinceName==""){
            tv_province!!.visibility = View.GONE
        }else {
            tv_province!!.visibility = View.VISIBLE
            tv_province!!.text = userData.user.provinceName
        }

        tv_name!!.text = userData.user.nickName
        // Listeners are set again on every refresh, replacing the earlier ones on the same views.
        tv_login!!.clickWithTrigger {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.translate_dialog_in_from_bottom_to_top,R.anim.fake_anim)
        }
        tv_info!!.clickWithTrigger {
            startActivity(Intent(requireActivity(), SubmitUserInfoActivity::class.java))
        }
        tv_order!!.clickWithTrigger {
            startActivity(Intent(requireActivity(), OrderActivity::class.java))
        }
        tv_feature!!.clickWithTrigger {
            startActivity(Intent(requireActivity(), MineFeatureActivity::class.java))
        }
        tv_about!!.clickWithTrigger {
            startActivity(Intent(requireActivity(), MineAboutActivity::class.java))
        }
        tv_card!!.clickWithTrigger {
            // vipFlag is read again at click time, so if it has become 1 since the last draw, the
            // click only hides the row.
            if (vipFlag==1){
                tv_card!!.visibility = View.GONE
            }else {
                // Same userType rule as at the top of updateUserViews: a user who is logged out is
                // sent to login instead of the card screen.
                if (userData.user.userType==null || userData.user.userType!=0){
                    startActivity(Intent(requireActivity(), ZyCardOpenActivity::class.java))
                }else {
                    startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    requireActivity().overridePendingTransition(R.anim.translate_dialog_in_from_bottom_to_top,R.anim.fake_anim)
                }
            }
        }
        tv_version!!.clickWithTrigger {
            Beta.checkUpgrade()
        }
        tv_out_login!!.clickWithTrigger {
            showLogoutDialog()
        }
        tv_user_doc!!.clickWithTrigger {
            val intent = Intent(requireActivity(), WebAgreemantActivity::class.java)
            intent.putExtra("url", "http://www.portal.example/user_ruler.htm")
            intent.putExtra("title", "用户服务协议")
            startActivity(intent)
        }
        tv_private_doc!!.clickWithTrigger {
            val intent = Intent(requireActivity(), WebAgreemantActivity::class.java)
            intent.putExtra("url", "http://www.portal.example/private_txt.html")
            intent.putExtra("title", "隐私政策协议")
            startActivity(intent)
        }
    }

    /**
     * 重置current session
     */
    private fun resetSession() {
        // Makes a delegate on the same "userData" key and clears it before the new token request.
        PreferenceDelegate("userData", userData).clear()
        //重新登录
        viewModel.getAuthTokenData()
        // Uses the activity as the lifecycle owner, so results keep arriving for as long as the
        // activity lives, not only while this fragment does.
        viewModel.authTokenLiveData.observe(requireActivity(), LoginSuccessObserver)
    }

    /**
     * 退出
     */
    private fun showLogoutDialog() {
        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle("是否退出登录？")
            .setPositiveButton("是") { dialog, _ ->
                dialog.dismiss()
                // The dialog closes first and then the session reset starts; choosing 否 only
                // closes it.
                resetSession()
            }
            .setNegativeButton("否") { dialog, _ -> dialog.dismiss() }
            .show()
        val window = dialog.window!!
        val layoutParams = window.attributes
        // Integer math sets the width to nine tenths of the screen: a screen 1080 px wide gives
        // 972 px.
        layoutParams.width = ScreenUtils.getScreenWidth(requireActivity()) * 9 / 10
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
    }
}
