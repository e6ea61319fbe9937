/*
 * Drives the one-on-one consultation screens: intro, province picker, applicant form and payment.
 * The helpers run in a fixed order. pickProvince comes first because BiunUserActivity is built
 * from the intent it returns, and fill comes before pickSubject so that the form is complete when
 * the subject is chosen. The first test follows an order through PayFlow and TestServer to a paid
 * state. The second hands a new province to a running form through the controller. The third
 * checks the score validation.
 */
package com.talratro.yxs.ui.home.biunique

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import com.talratro.yxs.ui.home.vip.pay.PayFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import app.core.main.prefs.PreferenceDelegate
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BiunTest {

    /** BiunProvinceActivity's tap on the open province at [position]: the intent it starts BiunUserActivity with. */
    private fun pickProvince(intent: Intent, position: Int = 0): Intent {
        // The caller's intent is passed on as given, so the intro's intent or an empty Intent both
        // work.
        val province = Robolectric.buildActivity(BiunProvinceActivity::class.java, intent).setup().get()
        // The rows appear only after loading, so the wait is on the view holder at position. The
        // second test uses position 1 to get a different province.
        idleUntil { province.findViewById<RecyclerView>(R.id.recycler_province).findViewHolderForAdapterPosition(position) != null }
        province.findViewById<RecyclerView>(R.id.recycler_province).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Returns the intent instead of starting it, so the caller builds BiunUserActivity from
        // it.
        return shadowOf(province).nextStartedActivity
    }

    /**
     * Only sets the three fields; any validation happens when 下一步 is tapped.
     */
    private fun fill(user: Activity, name: String, phone: String, score: String) {
        user.findViewById<EditText>(R.id.et_nickname).setText(name)
        user.findViewById<EditText>(R.id.et_phone).setText(phone)
        user.findViewById<EditText>(R.id.et_score).setText(score)
    }

    private fun pickSubject(user: Activity) {
        // Opens the subject dialog. The dialog read next is the latest one shown, and its first
        // row is the subject picked.
        PayFlow.tap(user.findViewById<TextView>(R.id.tv_subject))
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_dialog)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.item(0).performClick()
    }

    /** J45: intro (terms accepted) -> province -> applicant -> order -> BinuPayActivity, paid through WeChat. */
    @Test
    fun consultationOrderIsPaidThroughBinuPay() {
        Session.login("13900145001")
        val intro = Robolectric.buildActivity(BiunIntroActivity::class.java).setup().get()
        idleUntil { (intro.findViewById<RecyclerView>(R.id.recycler_img).adapter?.itemCount ?: 0) > 0 }
        // The intro shows the terms dialog during setup. Accepting it is what stores
        // hasAcceptYdyRuler, which is checked next.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_tips_yes).performClick()
        // Reads the stored preference with false as the default, so the assertion fails unless the
        // acceptance was saved.
        val hasAcceptYdyRuler by PreferenceDelegate("hasAcceptYdyRuler", false)
        assertTrue(hasAcceptYdyRuler)
        // Drains earlier records. Without this, the nextStartedActivity read at 222 could return
        // an intent started before tv_go was tapped.
        while (shadowOf(intro).nextStartedActivity != null) continue     // started-activity records are app-wide
        intro.findViewById<TextView>(R.id.tv_go).performClick()
        val toProvince = shadowOf(intro).nextStartedActivity
        assertEquals(BiunProvinceActivity::class.java.name, toProvince.component!!.className)
        val user = Robolectric.buildActivity(BiunUserActivity::class.java, pickProvince(toProvince)).setup().get()
        assertEquals("河南", user.findViewById<TextView>(R.id.tv_area).text.toString())
        fill(user, "张三", "13900145001", "600")
        pickSubject(user)
        PayFlow.tap(user.findViewById<TextView>(R.id.tv_next))
        // The order is created asynchronously. peek does not consume the record, so the next line
        // still reads it.
        idleUntil { shadowOf(user).peekNextStartedActivity() != null }
        val payIntent = shadowOf(user).nextStartedActivity
        assertEquals(BinuPayActivity::class.java.name, payIntent.component!!.className)
        // The orderId links the pay screen to the server's order record used below.
        val orderId = payIntent.getStringExtra("orderId")!!

        // Listening starts before the pay screen exists, so that no success event is missed.
        val events = PayFlow.listen("binupaysuccess")
        // Built from a fresh intent that carries only the orderId, which shows the pay screen
        // needs nothing else from payIntent.
        val pay = Robolectric.buildActivity(BinuPayActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BinuPayActivity::class.java).putExtra("orderId", orderId)).setup().get()
        // The order title arrives from the server, so the pay tap waits until it is shown.
        idleUntil { pay.findViewById<TextView>(R.id.tv_order_title).text.toString() == "专家一对一" }
        // The agreement box is ticked before the pay tap.
        pay.findViewById<CheckBox>(R.id.cb_xieyi).performClick()
        PayFlow.tap(pay.findViewById<TextView>(R.id.tv_pay))
        // Waits until the server's record shows payType "2". Only then is the order marked paid
        // and the WeChat return simulated, so the return finds an order that is already paid.
        idleUntil { TestServer.server.order(orderId)["payType"] == "2" }
        TestServer.server.markPaid(orderId)
        PayFlow.wechatReturns()
        // A successful payment closes the pay, applicant and intro screens together.
        idleUntil { pay.isFinishing && user.isFinishing && intro.isFinishing }
        // Exactly one event was received, and it was binupaysuccess.
        assertEquals(listOf("binupaysuccess"), events)
    }

    /** The subject picked last enables 下一步; another province (handed back to this screen) asks for the subject again. */
    @Test
    fun subjectPickedLastThenAnotherProvince() {
        Session.login("13900145002")
        // The controller is kept so that a later intent can be delivered to this same activity
        // with newIntent.
        val controller = Robolectric.buildActivity(BiunUserActivity::class.java, pickProvince(Intent())).setup()
        val user = controller.get()
        fill(user, "李四", "13900145002", "600")
        pickSubject(user)
        // isSelected on tv_next is what marks 下一步 as enabled once every field and the subject are
        // set.
        assertTrue(user.findViewById<TextView>(R.id.tv_next).isSelected)
        // The second province is delivered to the running form. The form must then show it, clear
        // the subject and disable 下一步.
        controller.newIntent(pickProvince(Intent(), 1))
        assertEquals("山东", user.findViewById<TextView>(R.id.tv_area).text.toString())
        assertEquals("", user.findViewById<TextView>(R.id.tv_subject).text.toString())
        assertFalse(user.findViewById<TextView>(R.id.tv_next).isSelected)
    }

    /** A score too long for a number is refused with the score message. */
    @Test
    fun overlongScoreIsRefused() {
        Session.guest()
        val user = Robolectric.buildActivity(BiunUserActivity::class.java,
            pickProvince(Intent(RuntimeEnvironment.getApplication(), BiunProvinceActivity::class.java))).setup().get()
        // 99999999999 is larger than Int.MAX_VALUE (2147483647), so the score cannot be read as an
        // Int.
        fill(user, "张三", "13900145002", "99999999999")
        pickSubject(user)
        PayFlow.tap(user.findViewById<TextView>(R.id.tv_next))
        // A guest account still reaches the score check, and the refusal is shown as this toast.
        assertEquals("请输入正确的高考分数", ShadowToast.getTextOfLatestToast())
    }
}
