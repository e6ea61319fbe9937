/*
 * Opens the web page screen with a url, a title and an empty imgUrl, taps share and then the
 * WeChat entry of the share dialog, and checks the title, link and image handed to that platform.
 */
package com.talratro.yxs.ui.common.web

import android.content.Intent
import android.widget.TextView
import cn.sharesdk.framework.ShareSDK
import com.talratro.yxs.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WebOnlionActivityTest {
    /** An article page shares its title and link; without an image it shares the app logo. */
    @Test
    fun shareArticleToWechat() {
        // imgUrl is empty, which leads to the fixed logo address checked at the end instead of an
        // article image.
        val intent = Intent().putExtra("url", "http://www.campus-app.example/a/1.html").putExtra("title", "高考热点")
            .putExtra("imgUrl", "")
        val activity = Robolectric.buildActivity(WebOnlionActivity::class.java, intent).setup().get()
        assertEquals("高考热点", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        activity.findViewById<android.view.View>(R.id.fl_share).performClick()
        // The share sheet is the most recent dialog shown, and wx_share is its WeChat entry.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.wx_share).performClick()
        val shared = ShareSDK.getPlatform("Wechat").lastShared
        assertEquals("高考热点", shared.title)
        assertEquals("http://www.campus-app.example/a/1.html", shared.url)
        assertEquals("http://cdn.app.example/oss/logo/09bb232c065f2e3aa584f4252240a7d.jpg", shared.imageUrl)
    }
}
