/*
 * Opens the Mine tab of MainActivity as a guest and follows its About, features and two agreement
 * rows. Each started intent is built into a real activity to check its version text, dial intent
 * or toolbar title. A final tap on the version row must start nothing.
 */
package com.talratro.yxs.ui.mine

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.common.web.WebAgreemantActivity
import com.talratro.yxs.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineAboutActivityTest {
    /** J12: from the Mine tab, About (version, service number), the features page and the two agreements; the update check keeps the tab. */
    @Test
    fun mineTabOpensAboutFeaturesAndAgreements() {
        Session.guest()
        Session.province()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<RadioButton>(R.id.rb_mine).performClick()
        idleUntil { main.findViewById<View>(R.id.tv_about) != null }
        // Drains leftover records first, so the intent returned is the one started by this click
        // and not an earlier one.
        fun open(id: Int): Intent {
            while (shadowOf(main).nextStartedActivity != null) continue     // started-activity records are app-wide
            main.findViewById<View>(id).performClick()
            return shadowOf(main).nextStartedActivity
        }

        // The intent from the tab is handed to buildActivity, so About starts with whatever extras
        // the tab put in it.
        val about = Robolectric.buildActivity(MineAboutActivity::class.java, open(R.id.tv_about)).setup().get()
        assertEquals("云校生 v1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        about.findViewById<TextView>(R.id.tv_phone).performClick()
        val dial = shadowOf(about).nextStartedActivity
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:00000000000", dial.dataString)

        val feature = Robolectric.buildActivity(MineFeatureActivity::class.java, open(R.id.tv_feature)).setup().get()
        val bar = feature.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("产品特色", (bar.getChildAt(bar.childCount - 1) as TextView).text.toString())     // the centred title
        for ((row, title) in listOf(R.id.tv_user_doc to "用户服务协议", R.id.tv_private_doc to "隐私政策协议")) {
            // All agreement rows open the same WebAgreemantActivity; only the toolbar title tells
            // them apart.
            val web = Robolectric.buildActivity(WebAgreemantActivity::class.java, open(row)).setup().get()
            assertEquals(title, web.findViewById<Toolbar>(R.id.toolbar).title.toString())
        }
        // Bugly's upgrade check, not set up in this build, does nothing visible
        main.findViewById<View>(R.id.tv_version).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
