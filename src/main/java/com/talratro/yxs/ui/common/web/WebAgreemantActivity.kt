/*
 * Opens a page in a Tencent WebView, taking its URL and toolbar title from the launching intent.
 * The WebView is configured and its clients are attached before a state layout is bound to it, so
 * the clients' state?. calls do nothing until binding. The layout starts in loading and switches
 * to content once the page finishes or progress reaches 100. The URL is loaded from the layout's
 * refresh callback.
 */
package com.talratro.yxs.ui.common.web

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.talratro.lib_common.base.BaseActivity
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.yxs.R

class WebAgreemantActivity : BaseActivity() {
    override fun getLayout() = R.layout.activity_web_xieyi
    @SuppressLint("SetJavaScriptEnabled")
    override fun init(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The title extra is required, since the !! throws if the intent has none; a missing url
        // extra is passed on as null.
        initWebWithTitle(toolbar, title!!)
        val webView = findViewById<WebView>(R.id.web_onlion)
        val webSetting = webView.settings
        webSetting.defaultTextEncodingName = "utf-8"
        webSetting.loadsImagesAutomatically = true
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSetting.builtInZoomControls = true
        webSetting.displayZoomControls = false
        // LOAD_DEFAULT lets the HTTP cache headers decide between cache and network.
        webSetting.cacheMode = WebSettings.LOAD_DEFAULT
        webSetting.domStorageEnabled = true
        webSetting.javaScriptEnabled = true

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Either this or onPageFinished can switch the loading view to content, whichever
                // fires first.
                if (newProgress == 100) {
                    state?.showContent()
                }
            }
        }

        webView.webViewClient = object : WebViewClient() {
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

            // Every link loads in this same WebView and true is returned, so links stay in this
            // activity instead of opening an external browser.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
        state = StateLayoutBinder.bind(webView)
        val stateLayout = state!!
        stateLayout.onRefresh {
            webView.loadUrl(url)
        }
        stateLayout.showLoading()

    }
}
