/*
 * Shows the user agreement from a bundled asset file in a platform WebView with a fixed toolbar
 * title. It uses the same layout as the privacy page.
 */
package com.talratro.yxs.ui.common.web

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.talratro.lib_common.base.BaseActivity
import com.talratro.yxs.R

class WebUserRulerActivity:BaseActivity() {
    override fun getLayout(): Int = R.layout.activity_web_local

    override fun init(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(toolbar,"用户协议")
        findViewById<WebView>(R.id.web_local).webChromeClient = WebChromeClient()
        findViewById<WebView>(R.id.web_local).webViewClient = WebViewClient()
        findViewById<WebView>(R.id.web_local).loadUrl("file:///android_asset/user_ruler.htm")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is looked up again here and destroyed after the base class teardown.
        findViewById<WebView>(R.id.web_local).destroy()
    }
}
