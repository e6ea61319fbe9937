/*
 * Shows a web page from the launching intent in a Tencent WebView, with its own back and share
 * buttons, and lets the user share that page. init reads the url, title and image extras into
 * fields, wires the buttons, sets the title text and then calls initWeb, which configures the
 * WebView and binds the state layout. The share button reads the same three fields, so the dialog
 * shares the page the activity was opened with, not pages reached later.
 */
package com.talratro.yxs.ui.common.web

import android.annotation.SuppressLint
import android.os.Bundle
import app.util.clickWithTrigger
import app.ui.ids.feature.dialog.ShareDialog
import cn.sharesdk.framework.PlatformActionListener
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.talratro.lib_common.base.BaseActivity
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.yxs.R
import kotlinx.android.synthetic.main.activity_web_onlion.*

class WebOnlionActivity : BaseActivity() {

    override fun getLayout() = R.layout.activity_web_onlion


    // Filled once in init from the intent extras, then read by the refresh callback and the share
    // dialog.
    private var title = ""
    private var url = ""
    private var imgUrl = ""
    @SuppressLint("SetJavaScriptEnabled")
    override fun init(savedInstanceState: Bundle?) {
        // Each extra must be present because these fields are non-null; an empty imgUrl is
        // replaced by a default image below.
        url=intent.getStringExtra("url")
        title=intent.getStringExtra("title")
        imgUrl=intent.getStringExtra("imgUrl")
        if (imgUrl.isEmpty()){
            imgUrl="http://cdn.app.example/oss/logo/09bb232c065f2e3aa584f4252240a7d.jpg"
        }

        fl_back.clickWithTrigger {
            onBackPressed()
        }
        fl_share.clickWithTrigger {
            shareDialog()
        }


        tv_title.text = title
        initWeb()
    }

    private fun initWeb() {
        val webSetting = web_onlion.settings
        // Wide viewport plus overview mode fits pages to the screen width when they load.
        webSetting.setSupportZoom(true)
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.defaultTextEncodingName = "utf-8"
        webSetting.loadsImagesAutomatically = true
        webSetting.builtInZoomControls = true
        webSetting.displayZoomControls = false
        webSetting.cacheMode = WebSettings.LOAD_DEFAULT
        webSetting.domStorageEnabled = true
        webSetting.javaScriptEnabled = true


        web_onlion.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    state?.showContent()
                }
            }
        }

        web_onlion.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                state?.showContent()
            }

            override fun onReceivedError(
                webView: WebView,
                webResourceRequest: WebResourceRequest,
                webResourceError: WebResourceError
            ) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
            }

            // Links open in this WebView and true is returned; the url field is not updated, so
            // sharing still uses the original page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
        state = StateLayoutBinder.bind(web_onlion)
        val stateLayout = state!!
        stateLayout.onRefresh {
            // The qualified name selects the activity's url field, the one read from the intent.
            web_onlion.loadUrl(this@WebOnlionActivity.url)
        }
        stateLayout.showLoading()
    }


    /**
     * 分享弹框
     */
    private var shareDialog: ShareDialog? = null

    // The dialog is created on first use and then reused; title, image, url and callback are set
    // again before each show.
    fun shareDialog(){
        if (shareDialog == null) {
            shareDialog = ShareDialog(this)
        }
        shareDialog?.setShareTitle(title)
        shareDialog?.setShareImage(imgUrl)
        shareDialog?.setShareUrl(url)
        shareDialog?.setShareCallback(shareListener)
        shareDialog?.show()
    }

    private var shareListener: PlatformActionListener = ShareCallback()

}
