/*
 * Activates a VIP card from ZyCardOpenActivity for a logged-in user. A wrong password must show
 * the error toast and keep the screen open. The right password must finish the screen, show the
 * success toast and set vipFlag to 1, both in stored preferences and on the test server.
 */
package com.talratro.yxs.ui.mine

import android.widget.EditText
import android.widget.TextView
import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ZyCardOpenActivityTest {
    private val phone = "13900000010"

    /** J10: a wrong password is refused and the screen stays; the right card makes the account VIP. */
    @Test
    fun activateVipCard() {
        Session.guest()
        Session.login(phone)
        val activity = Robolectric.buildActivity(ZyCardOpenActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_card_no).setText("YXS20250003")
        activity.findViewById<EditText>(R.id.et_card_pwd).setText("000000")
        activity.findViewById<TextView>(R.id.tv_open_card).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "卡号或密码错误" }
        assertFalse(activity.isFinishing)

        Thread.sleep(250) // the button ignores a second tap within 200 ms
        activity.findViewById<EditText>(R.id.et_card_pwd).setText("116483")
        activity.findViewById<TextView>(R.id.tv_open_card).performClick()
        idleUntil { activity.isFinishing }
        assertEquals("志愿卡激活成功！", ShadowToast.getTextOfLatestToast())
        // The default 2 keeps a missing preference from passing as 1.
        val vipFlag by PreferenceDelegate("vipFlag", 2)
        assertEquals(1, vipFlag)
        // The server value is turned to text, then Double, then Long, so 1, 1L and 1.0 all compare
        // equal to 1.
        assertEquals(1L, TestServer.server.user(phone)["vipFlag"].toString().toDouble().toLong())
    }
}
