/*
 * Walks the gaokao course page through its price, its trial and paid lessons, a purchase and a
 * rotation, and serializes the course list bean. The purchase test is a chain. The paid lesson's
 * dialog creates an order, and the order id from the resulting intent opens the pay page. The
 * server is then made to report the order paid, and the home page must drop its pay button and
 * play the lesson. Session chooses the account each test runs as, and the server's order records
 * are read and set directly from the test.
 */
package com.talratro.yxs.ui.home.course

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.tabs.TabLayout
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import com.talratro.yxs.bean.course.CourseListBean
import com.talratro.yxs.ui.home.course.viewmodel.GkCourseViewModel
import com.talratro.yxs.ui.home.vip.pay.PayFlow
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GkCourseTest {

    /**
     * Returns the lesson row at the given index inside the nested list of course group 0. The
     * callers wait first, so that group's row is bound.
     */
    private fun childItem(home: GkCourseHomeActivity, index: Int): View {
        val list = home.findViewById<RecyclerView>(R.id.recycler_course_list)
        val children = list.item(0).findViewById<RecyclerView>(R.id.recycler_course_list_child)
        return children.item(index)
    }

    /** J44: price; the trial video plays, a paid one asks to buy; bought through CourseOrderPayActivity, it plays. */
    @Test
    fun trialPlaysPaidAsksToBuyAndBuyingOpensTheCourse() {
        Session.login("13900144001")
        val home = Robolectric.buildActivity(GkCourseHomeActivity::class.java).setup().get()
        // A lambda rather than a value, because the info fragment may not exist yet; each call
        // looks it up afresh.
        val info = { home.supportFragmentManager.fragments.filterIsInstance<GkCourseInfoFragment>().firstOrNull() }
        // Reading footerView can throw before the fragment has created it. runCatching turns that
        // into false, so the wait goes on until the price text is filled.
        idleUntil { info()?.let { f -> runCatching { f.footerView.findViewById<TextView>(R.id.tv_price_now).text.isNotEmpty() }.getOrDefault(false) } == true }
        assertEquals("99.00", info()!!.footerView.findViewById<TextView>(R.id.tv_price_now).text.toString())
        // The pay button is visible because this account has not bought the course yet.
        assertEquals(View.VISIBLE, home.findViewById<TextView>(R.id.tv_pay).visibility)

        home.findViewById<TabLayout>(R.id.tab_course).getTabAt(1)!!.select()
        // Tab 1 shows the lesson list. The two waits make sure group 0 is bound and its second
        // lesson is attached before any tap.
        idleUntil { home.findViewById<RecyclerView>(R.id.recycler_course_list)?.findViewHolderForAdapterPosition(0) != null }
        idleUntil { childItem(home, 1).isAttachedToWindow }

        // Lesson 0 is the trial lesson and starts the player with no purchase.
        PayFlow.tap(childItem(home, 0))
        assertEquals(CourseVideoPlayActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        PayFlow.tap(childItem(home, 1))
        // The paid lesson starts nothing; it opens an AlertDialog, taken here as the latest one
        // Robolectric has shown.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("付费课程", shadowOf(dialog).title.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The pay page is started only after the confirm click, so the wait uses
        // peekNextStartedActivity, which does not consume the intent taken on the next line.
        idleUntil { shadowOf(home).peekNextStartedActivity() != null }
        val payIntent = shadowOf(home).nextStartedActivity
        assertEquals(CourseOrderPayActivity::class.java.name, payIntent.component!!.className)
        val orderId = payIntent.getStringExtra("orderId")!!

        // A new intent carrying only orderId is enough for the pay page. The page then shows the
        // order's title, which is checked next.
        val pay = Robolectric.buildActivity(CourseOrderPayActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CourseOrderPayActivity::class.java).putExtra("orderId", orderId)).setup().get()
        idleUntil { pay.findViewById<TextView>(R.id.tv_order_title).text.toString() == "高考志愿课堂" }
        // The agreement checkbox is ticked before the pay tap.
        pay.findViewById<CheckBox>(R.id.cb_xieyi).performClick()
        PayFlow.tap(pay.findViewById<TextView>(R.id.tv_pay))
        // The wait ends once the server has stored payType "2" for this order after the pay tap.
        idleUntil { TestServer.server.order(orderId)["payType"] == "2" }
        // The order is marked paid before the simulated return from WeChat, so the server already
        // holds it as paid when the pay page handles the return.
        TestServer.server.markPaid(orderId)
        PayFlow.wechatReturns()
        idleUntil { pay.isFinishing }
        // The wait covers the home page's refresh, after which its pay button is gone.
        idleUntil { home.findViewById<TextView>(R.id.tv_pay).visibility == View.GONE }
        // bought: the paid lesson plays
        while (shadowOf(home).nextStartedActivity != null) continue     // started-activity records are app-wide
        // After the drain above, the next recorded intent can come only from the tap below.
        idleUntil { childItem(home, 1).isAttachedToWindow }
        PayFlow.tap(childItem(home, 1))
        // The ?. chain makes a missing intent fail the assertion with null instead of throwing.
        assertEquals(CourseVideoPlayActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
    }

    /** The course list with its intro video can be kept in an Intent or Bundle (its Video was not Serializable). */
    @Test
    fun courseListWithVideoSerializes() {
        Session.login("13900144002")
        val vm = GkCourseViewModel()
        vm.loadGkCourseList()
        idleUntil { vm.categoryListLiveData.value != null }
        // The bean is filled from the view model's two LiveData values. The wait above checks only
        // the category list, and the video value is taken as it stands.
        val bean = CourseListBean().apply { video = vm.videoLiveData.value; categoryList = vm.categoryListLiveData.value }
        // Java serialization writes the whole object graph, so any field whose type is not
        // Serializable makes writeObject throw NotSerializableException.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(bean) }.toByteArray()
        val back = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as CourseListBean
        // The video URL surviving the round trip shows the video field was written and read back.
        assertEquals(vm.videoLiveData.value!!.videoUrl, back.video.videoUrl)
    }

    /** After a rotation the page holds one fragment, the one of the selected (first) tab. */
    @Test
    fun rotationKeepsOneFragmentForTheTab() {
        Session.guest()
        val controller = Robolectric.buildActivity(GkCourseHomeActivity::class.java).setup()
        // Tab 1 is selected before recreation, so the checks below show the selection returns to
        // tab 0.
        controller.get().findViewById<TabLayout>(R.id.tab_course).getTabAt(1)!!.select()
        idleUntil { true }
        // recreate destroys the activity and builds a new one while the fragment manager restores
        // saved fragments. A restored fragment and a newly added one would both be counted below.
        controller.recreate()
        idleUntil { true }
        // controller.get() now returns the recreated activity, not the one used before.
        val home = controller.get()
        // Only fragments placed in the fl_course container are counted, so fragments hosted
        // elsewhere do not change the size.
        val shown = home.supportFragmentManager.fragments.filter { it.id == R.id.fl_course }
        assertEquals(1, shown.size)
        assertTrue(shown[0] is GkCourseInfoFragment)
        assertEquals(0, home.findViewById<TabLayout>(R.id.tab_course).selectedTabPosition)
    }
}
