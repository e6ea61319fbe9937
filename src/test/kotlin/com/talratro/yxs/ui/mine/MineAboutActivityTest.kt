package com.talratro.yxs.ui.mine

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talratro.yxs.R
import com.talratro.yxs.ui.common.web.WebAgreemantActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineAboutActivityTest {
    /** J12: About shows the app version and dials the service number; an agreement opens under its title. */
    @Test
    fun aboutAndAgreementPages() {
        val about = Robolectric.buildActivity(MineAboutActivity::class.java).setup().get()
        assertEquals("云校生 v1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        about.findViewById<TextView>(R.id.tv_phone).performClick()
        val dial = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:00000000000", dial.dataString)

        val intent = Intent().putExtra("url", "http://www.portal.example/user_ruler.htm").putExtra("title", "用户服务协议")
        val web = Robolectric.buildActivity(WebAgreemantActivity::class.java, intent).setup().get()
        assertEquals("用户服务协议", web.findViewById<Toolbar>(R.id.toolbar).title.toString())
    }
}
