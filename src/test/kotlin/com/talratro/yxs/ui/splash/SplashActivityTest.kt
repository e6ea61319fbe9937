/*
 * Checks the first launch: the guest token is stored by the time the policy dialog shows,
 * declining closes the launcher, and a second launch opens both agreement links and, with the box
 * checked, the province choice, saving the acceptance.
 */
package com.talratro.yxs.ui.splash

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.CheckBox
import com.talratro.yxs.ui.common.web.WebAgreemantActivity
import android.widget.TextView
import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.R
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.splash.province.ProvinceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /** J1: the launcher fetches a guest token and shows the policy; declining closes, agreeing opens the province choice. */
    @Test
    fun policyAtFirstLaunch() {
        TestServer.server
        val declined = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { declined.policyDialog?.isShowing == true }
        // The delegate reads the preference when the value is used, so this sees what was saved
        // before the dialog appeared.
        val authToken by PreferenceDelegate("authToken", "")
        assertTrue(authToken.isNotEmpty())
        declined.policyDialog!!.findViewById<TextView>(R.id.tv_no).performClick()
        assertTrue(declined.isFinishing)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { splash.policyDialog?.isShowing == true }
        // the two links in the policy text open the agreement pages
        val links = splash.policyDialog!!.findViewById<TextView>(R.id.tv_agree)
        // Spans are matched to titles in text order: the first link must open the page with the
        // first title and the second link the page with the other.
        for ((span, title) in (links.text as Spanned).getSpans(0, links.text.length, ClickableSpan::class.java)
                .zip(listOf("用户服务协议", "隐私政策协议"))) {
            // The span's onClick is called directly, since no touch reaches the text in this test.
            span.onClick(links)
            val page = shadowOf(splash).nextStartedActivity
            assertEquals(WebAgreemantActivity::class.java.name, page.component!!.className)
            assertEquals(title, page.getStringExtra("title"))
        }
        // The box is checked before OK, the state in which OK opens the province screen.
        splash.policyDialog!!.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        splash.policyDialog!!.findViewById<TextView>(R.id.tv_ok).performClick()
        assertEquals(ProvinceActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        val hasAcceptUserRuler by PreferenceDelegate("hasAcceptUserRuler", false)
        assertTrue(hasAcceptUserRuler)
    }
}
