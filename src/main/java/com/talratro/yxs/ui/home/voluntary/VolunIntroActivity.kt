/*
 * Shows an introduction screen for the voluntary check. It has a toolbar action that opens an
 * agreement dialog, a content area that starts out loading, a start button whose label shows the
 * remaining free uses, and a vertical list of images. Two LiveData fields on the view model drive
 * the screen. Each time the image list arrives, a new adapter is installed and, if the stored
 * acceptance flag is false, the agreement dialog is shown. The dialog is built once, shows a
 * bundled HTML asset in a WebView, and either records acceptance or leaves the screen.
 */
package com.talratro.yxs.ui.home.voluntary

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.ui.home.voluntary.adapter.ImageAdapter
import com.talratro.yxs.ui.home.voluntary.viewmodel.VolunImageViewModel

import app.core.main.prefs.PreferenceDelegate
import app.util.clickWithTrigger
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder

import me.jessyan.autosize.internal.CancelAdapt

/**
 * 志愿检测介绍页
 */
class VolunIntroActivity : BaseVMActivity(), CancelAdapt {
    override fun getLayout(): Int = R.layout.activity_volun_intro

    private lateinit var imageViewModel: VolunImageViewModel
    private var tipsDialog: Dialog? = null
    private var webView: WebView? = null
    /**
     * Stored through a preference delegate and false until the dialog's accept button sets it, so
     * acceptance persists across launches.
     */
    var hasAcceptZyjcRuler by PreferenceDelegate("hasAcceptZyjcRuler", false)

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(findViewById<Toolbar>(R.id.toolbar), "志愿检测")
        setRightTxt(findViewById<Toolbar>(R.id.toolbar), "服务协议") {
            showTipsDialog()
        }

        imageViewModel = createViewModel()

        // Assigns the inherited state field, wrapping the content layout so it can show loading
        // and error views.
        state = StateLayoutBinder.bind(findViewById<LinearLayout>(R.id.ll_content))
        val state = state!!
        // On the error view, a retry requests the images again with argument 1.
        state.onRefresh {
            // 重试（错误页）
            imageViewModel.getImage(1)
        }
        state.showLoading()

        imageViewModel.discountNumber.observe(this, Observer {
            // Null and zero both fall through to the plain label; a count of 3 puts 3 into the
            // free-uses text.
            if (it != null && it != 0) {
                findViewById<TextView>(R.id.tv_go).text = "志愿检测(还可免费使用${it}次)"
            } else {
                findViewById<TextView>(R.id.tv_go).text = "开启志愿检测"
            }
        })
        val recyclerImg = findViewById<RecyclerView>(R.id.recycler_img)
        imageViewModel.imageList.observe(this, Observer { imageList ->
            val imageAdapter = ImageAdapter(imageList as MutableList<String>)
            recyclerImg.layoutManager = LinearLayoutManager(this)
            recyclerImg.adapter = imageAdapter
            if (!hasAcceptZyjcRuler) {     //未同意志愿检测协议
                showTipsDialog()
            }
        })
        findViewById<TextView>(R.id.tv_go).clickWithTrigger {
            //进入检测条件页
            startActivity(Intent(this, VolunProvinceActivity::class.java))
        }
    }

    /**
     * 志愿检测协议弹窗
     */
    private fun showTipsDialog() {
        // The dialog and WebView are created only on the first call; later calls just show the
        // cached dialog again.
        if (tipsDialog == null) {
            val builder = AlertDialog.Builder(this)
            val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_volun_tips, null)
            builder.setView(contentView)
            // Not cancelable, so the user has to choose accept or decline.
            builder.setCancelable(false)
            tipsDialog = builder.create()
            tipsDialog!!.window?.setGravity(Gravity.CENTER)
            webView = contentView.findViewById(R.id.web_dialog_tips)
            webView!!.webChromeClient = WebChromeClient()
            webView!!.webViewClient = WebViewClient()
            webView!!.loadUrl("file:///android_asset/zyjc_ruler.htm")
            val tvYes = contentView.findViewById<TextView>(R.id.tv_dialog_tips_yes)
            val tvNo = contentView.findViewById<TextView>(R.id.tv_dialog_tips_no)
            tvYes.setOnClickListener {
                tipsDialog!!.dismiss()
                hasAcceptZyjcRuler = true
            }
            tvNo.setOnClickListener {
                tipsDialog!!.dismiss()
                // Declining dismisses the dialog, then performs back navigation, leaving the
                // screen.
                onBackPressedSupport()
            }
        }
        tipsDialog!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView exists only if the dialog was ever built.
        if (webView != null)
            webView?.destroy()
    }

}
