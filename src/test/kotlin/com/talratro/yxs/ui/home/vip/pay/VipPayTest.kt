/*
 * Tests the VIP purchase flow under Robolectric against the stub server. The WeChat test goes from
 * the intro screen's order through the agreement check and an unpaid return, then a paid return
 * that sets vipFlag and posts paysuccess. The Alipay test ends unpaid. open builds VipPayActivity
 * with an orderId extra and waits for the order to load. PayFlow supplies throttled taps, WeChat's
 * return and event listening.
 */
package com.talratro.yxs.ui.home.vip.pay

import android.content.Intent
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.talratro.yxs.ui.home.vip.home.VipIntroActivity

@RunWith(RobolectricTestRunner::class)
class VipPayTest {
    /**
     * A delegated val re-reads the preference on every access, so each assertion sees the latest
     * value.
     */
    private val vipFlag by PreferenceDelegate("vipFlag", 2)

    private fun open(orderId: String): VipPayActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VipPayActivity::class.java).putExtra("orderId", orderId)
        val activity = Robolectric.buildActivity(VipPayActivity::class.java, intent).setup().get()
        idleUntil { activity.findViewById<TextView>(R.id.tv_order_title).text.isNotEmpty() }
        return activity
    }

    /** J35b: the VIP intro shows the price and creates the order; WeChat pay answers unpaid until the order is paid; then vipFlag 1 and paysuccess. */
    @Test
    fun wechatPayIsUnpaidUntilTheOrderIsPaidThenSetsVip() {
        Session.login("13900135001")
        val intro = Robolectric.buildActivity(VipIntroActivity::class.java).setup().get()
        idleUntil { intro.findViewById<TextView>(R.id.tv_price).text.isNotEmpty() }
        assertEquals("价格：398.00元", intro.findViewById<TextView>(R.id.tv_price).text.toString())
        // Earlier records are drained so the next record comes from this tap.
        while (shadowOf(intro).nextStartedActivity != null) continue      // started-activity records are app-wide
        intro.findViewById<TextView>(R.id.tv_open_vip).performClick()
        // peek leaves the record in place, and the next line consumes it.
        idleUntil { shadowOf(intro).peekNextStartedActivity() != null }
        val orderId = shadowOf(intro).nextStartedActivity.getStringExtra("orderId")!!
        val activity = open(orderId)
        assertEquals("vip志愿卡", activity.findViewById<TextView>(R.id.tv_order_title).text.toString())
        assertEquals("298.00元", activity.findViewById<TextView>(R.id.tv_order_pay_amount).text.toString())

        // The first tap is made without the agreement ticked.
        PayFlow.tap(activity.findViewById<TextView>(R.id.tv_pay))
        idleUntil { ShadowToast.getTextOfLatestToast() == "请先阅读并同意VIP协议" }

        activity.findViewById<CheckBox>(R.id.cb_xieyi).performClick()
        PayFlow.tap(activity.findViewById<TextView>(R.id.tv_pay))
        idleUntil { TestServer.server.order(orderId)["payType"] == "2" }
        PayFlow.wechatReturns()
        // A return before the order is paid only shows the error toast, and vipFlag stays 2.
        idleUntil { ShadowToast.showedToast("订单异常") }
        assertEquals(2, vipFlag)

        // Listening starts before the paid return so the event is caught.
        val events = PayFlow.listen("paysuccess")
        TestServer.server.markPaid(orderId)
        PayFlow.wechatReturns()
        // Both the pay screen and the intro screen finish after success.
        idleUntil { activity.isFinishing && intro.isFinishing }
        assertTrue(ShadowToast.showedToast("支付成功"))
        assertEquals(1, vipFlag)
        assertEquals(listOf("paysuccess"), events)
    }

    /** J35a: Alipay with the SDK on a device without Alipay ends unpaid with the code's message. */
    @Test
    fun alipayEndsUnpaid() {
        Session.login("13900135002")
        val activity = open(PayFlow.createOrder("TP000006"))
        activity.findViewById<RadioButton>(R.id.rb_zfb).performClick()
        activity.findViewById<CheckBox>(R.id.cb_xieyi).performClick()
        PayFlow.tap(activity.findViewById<TextView>(R.id.tv_pay))
        // The wait is longer here, and either failure message is accepted.
        idleUntil(30_000) { ShadowToast.getTextOfLatestToast() in listOf("支付失败", "取消支付") }
        assertEquals(2, vipFlag)
        assertTrue(!activity.isFinishing)
    }
}
