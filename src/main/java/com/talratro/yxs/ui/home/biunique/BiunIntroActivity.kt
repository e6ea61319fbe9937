/*
 * Shows the expert one-to-one intro screen, loading intro images through VolunImageViewModel into
 * a StateLayout-wrapped list. After the images arrive, a rules dialog loaded from a local HTML
 * asset appears until the user accepts it, and refusing it leaves the screen. The go button opens
 * province selection or login depending on the stored userType. A "binupaysuccess" tag message
 * closes the page.
 */
package com.talratro.yxs.ui.home.biunique

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.channel.receiveTag
import app.util.NetStateHandler
import app.util.clickWithTrigger
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.ui.home.voluntary.adapter.ImageAdapter
import com.talratro.yxs.ui.home.voluntary.viewmodel.VolunImageViewModel
import com.talratro.yxs.ui.login.LoginActivity
import me.jessyan.autosize.internal.CancelAdapt

class BiunIntroActivity : BaseVMActivity(), CancelAdapt {
    /**
     * userData and hasAcceptYdyRuler are read through PreferenceDelegate under the keys shown, and
     * the accept flag defaults to false.
     */
    private val userData by PreferenceDelegate("userData", AuthTokenBean())
    private var hasAcceptYdyRuler by PreferenceDelegate("hasAcceptYdyRuler", false)
    private lateinit var imageViewModel: VolunImageViewModel
    private var tipsDialog: Dialog? = null

    override fun getLayout(): Int {
        return R.layout.activity_volun_intro
    }

    private fun createTipsDialog() {
        // The dialog is built only on the first call, and later calls only show the existing
        // instance.
        if (tipsDialog == null) {
            val builder = AlertDialog.Builder(this)
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_volun_tips, null)
            builder.setView(view)
            // Not cancelable, so the user must choose yes or no to close it.
            builder.setCancelable(false)
            tipsDialog = builder.create()
            tipsDialog!!.window?.setGravity(Gravity.CENTER)
            val webView = view.findViewById<WebView>(R.id.web_dialog_tips)
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = WebViewClient()
            webView.loadUrl("file:///android_asset/ydy_ruler.htm")
            val tvYes = view.findViewById<TextView>(R.id.tv_dialog_tips_yes)
            val tvNo = view.findViewById<TextView>(R.id.tv_dialog_tips_no)
            tvYes.setOnClickListener {
                tipsDialog!!.dismiss()
                // Setting the flag stops the image observer from opening the dialog again.
                hasAcceptYdyRuler = true
                webView.destroy()
            }
            tvNo.setOnClickListener {
                tipsDialog!!.dismiss()
                // Refusing the rules dismisses the dialog and leaves the screen.
                onBackPressedSupport()
            }
        }
        tipsDialog!!.show()
    }

    override fun init(savedInstanceState: Bundle?) {
        // 标题
        val binuTitleBar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(binuTitleBar, "专家一对一")

        imageViewModel = ViewModelProvider(this).get(VolunImageViewModel::class.java)
        imageViewModel.run {
            // 监听异常消息
            mException.observe(this@BiunIntroActivity, Observer {
                toastMessage(it)
                onError(it)
            })
            // 监听视图变化
            mState.observe(this@BiunIntroActivity, Observer {
                // The safe call covers a state change arriving while state is still null, since
                // state is only bound below, after these observers are registered.
                state?.let { state -> NetStateHandler.updateState(it, state) }
            })
        }
        // 通过Binder创建StateLayout
        val contentView = findViewById<LinearLayout>(R.id.ll_content)
        // Wraps ll_content so loading, error and content views can be switched by NetStateHandler
        // and showLoading.
        state = StateLayoutBinder.bind(contentView)
        val stateLayout = state!!
        stateLayout.onRefresh {
            // Retry reloads the images with argument 2, the same call the state layout's refresh
            // triggers.
            imageViewModel.getImage(2)
        }
        stateLayout.showLoading()
        // Each emission builds a new ImageAdapter and layout manager for the list, and the list is
        // cast to MutableList<String> for the adapter.
        imageViewModel.imageList.observe(this, {
            val adapter = ImageAdapter(it as MutableList<String>)
            val recycler = findViewById<RecyclerView>(R.id.recycler_img)
            recycler.layoutManager = LinearLayoutManager(this)
            recycler.adapter = adapter
            // 同意直接进入不同意就退出
            if (!hasAcceptYdyRuler) {
                createTipsDialog()
            }
        })

        // 定义跳转触发方式,无需重写setOnClickListener
        findViewById<TextView>(R.id.tv_go).clickWithTrigger {
            // A userType of 0 sends the user to LoginActivity with a bottom-to-top entry
            // animation, and any other value opens BiunProvinceActivity.
            if (userData.user.userType != 0) {
                startActivity(Intent(this, BiunProvinceActivity::class.java))
            } else {
                // 跳转登录
                startActivity(Intent(this, LoginActivity::class.java))
                // 从底部到顶部的进入动画
                overridePendingTransition(
                    R.anim.translate_dialog_in_from_bottom_to_top,
                    R.anim.fake_anim
                )
            }
        }
        // 收到支付成功消息后关闭页面
        receiveTag("binupaysuccess") {
            finish()
        }
    }
}
