/*
 * Splash screen that asks SplashViewModel for an auth token and, once that request either succeeds
 * or fails, decides where to go next. Both outcomes call checkPolicy. It shows an agreement dialog
 * that cannot be dismissed until the user accepts. After acceptance it opens ProvinceActivity when
 * no province name is stored, or MainActivity otherwise, and the splash finishes in both cases.
 * Push extras from the launching intent are passed on to MainActivity.
 */
package com.talratro.yxs.ui.splash

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.mob.MobSDK
import com.talratro.yxs.ui.common.web.WebAgreemantActivity
import com.talratro.yxs.ui.main.MainActivity
import com.talratro.yxs.ui.splash.province.ProvinceActivity

import app.dialog.UserAgreementDialog
import app.util.ToastHelper

import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CancelAdapt

class SplashActivity : AppCompatActivity(), CancelAdapt {
    var policyDialog: UserAgreementDialog? = null
        private set
    private var launchIntent: Intent? = null

    private lateinit var viewModel: SplashViewModel


    /**
     * Every resource lookup first reapplies AutoSize's global density conversion and then returns
     * the resources. The class also implements CancelAdapt.
     */
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return super.getResources()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept so startMainActivity can read the push extras of the intent that launched the
        // splash.
        launchIntent = intent
        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java).apply {
            // Request failures reported through mException appear as a long toast.
            mException.observe(this@SplashActivity, Observer {
                toastMessage(it)
            })

        }
        observeViewModel()
    }


    private fun observeViewModel() {

        viewModel.apply {
            // The request starts before the observers are attached. LiveData still delivers a
            // value set earlier once the observer becomes active, so the result is not lost.
            getAuthTokenData()
            // Success and error both lead to checkPolicy, so a failed token request does not stop
            // navigation.
            authTokenLiveData.observe(this@SplashActivity, Observer {
                checkPolicy()
            })
            authResponseLiveData.observe(this@SplashActivity, Observer {
                checkPolicy()
            })
        }
    }

    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // Only a launch whose type extra equals "push" forwards the four content extras. Any other
        // launch, including one with no extras, is tagged "splash".
        if ("push" == launchIntent?.getStringExtra("type")) {
            intent.putExtra("topTittle", launchIntent?.getStringExtra("topTittle"))
            intent.putExtra("url", launchIntent?.getStringExtra("url"))
            intent.putExtra("contentTittle", launchIntent?.getStringExtra("contentTittle"))
            intent.putExtra("imageUrl", launchIntent?.getStringExtra("imageUrl"))
            intent.putExtra("type", "push")
        } else {
            intent.putExtra("type", "splash")
        }
        startActivity(intent)
        finish()
    }

    /**
     * Acceptance is read from preferences through the view model, so the dialog appears only until
     * the user first agrees.
     */
    private fun checkPolicy() = if (!viewModel.hasAcceptUserRuler) {
        policyDialog = UserAgreementDialog(this).apply {
            setListener(object : UserAgreementDialog.AgreementListener {
                override fun onCancel() {
                    // Declining reports the refusal to MobSDK and closes the splash without
                    // opening another screen.
                    MobSDK.submitPolicyGrantResult(false, null)
                    policyDialog?.dismiss()
                    finish()
                }

                override fun onConfirm(isAgree: Boolean) {
                    if (isAgree) {
                        MobSDK.submitPolicyGrantResult(true, null)
                        // Saved before navigating, so later launches skip the dialog.
                        viewModel.hasAcceptUserRuler = true
                        // An empty stored province name, which is the preference default, sends
                        // the user to pick a province first.
                        if (viewModel.provinceName == "") {
                            val intent = Intent(this@SplashActivity, ProvinceActivity::class.java)
                            intent.putExtra("from", "splash")
                            startActivity(intent)
                            policyDialog?.dismiss()
                            finish()
                        } else {
                            startMainActivity()
                        }
                    } else {
                        // Confirming without agreeing only shows a hint, and the dialog stays
                        // open.
                        ToastHelper.showToast("请先阅读并同意用户隐私协议")
                    }
                }


                // Both link handlers open a policy page in WebAgreemantActivity while the dialog
                // stays on screen.
                override fun onPrivacyPolicyClick() {
                    val intent = Intent(this@SplashActivity, WebAgreemantActivity::class.java)
                    intent.putExtra("url", "http://www.policy.example/private_txt.html")
                    intent.putExtra("title", "隐私政策协议")
                    startActivity(intent)
                }

                override fun onUserAgreementClick() {
                    val intent = Intent(this@SplashActivity, WebAgreemantActivity::class.java)
                    intent.putExtra("url", "http://www.policy.example/user_ruler.htm")
                    intent.putExtra("title", "用户服务协议")
                    startActivity(intent)
                }
            })
        }
        policyDialog?.show()
        // Touch-outside and back dismissal are turned off, so the user must confirm or cancel.
        policyDialog?.setCanceledOnTouchOutside(false)
        policyDialog?.setCancelable(false)

    } else {
        if (viewModel.provinceName == "") {
            val intent = Intent(this, ProvinceActivity::class.java)
            intent.putExtra("from", "splash")
            startActivity(intent)
            finish()
        } else {
            startMainActivity()
        }
    }

    override fun onDestroy() {
        // Dismissed here so a dialog that is still showing does not outlive the activity window.
        policyDialog?.dismiss()
        super.onDestroy()
    }

    fun toastMessage(throwable: Throwable) {
        // A throwable with a null or empty message produces no toast.
        if (!TextUtils.isEmpty(throwable.message)) {
            Toast.makeText(this, throwable.message, Toast.LENGTH_LONG).show()
        }
    }
}
