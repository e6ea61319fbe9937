/*
 * Checks the order screens against orders created on the test server through PayFlow; each test
 * logs in with its own phone number. The first test opens OrderActivity, taps the newest order,
 * sends a paysuccess tag to make the list reload and taps the second row. The second marks an
 * order paid and reads OrderDetailsActivity. The third drives OrderViewModel directly and counts
 * LiveData updates to show that a second load keeps two rows and that the "1" filter returns only
 * the unpaid order.
 */
package com.talratro.yxs.ui.mine.order

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.drake.channel.sendTag
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.home.course.CourseOrderPayActivity
import com.talratro.yxs.ui.home.vip.pay.PayFlow
import com.talratro.yxs.ui.home.vip.pay.VipPayActivity
import com.talratro.yxs.ui.mine.order.viewmodel.OrderViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderTest {

    /** J11: the 全部 tab lists the user's orders; an unpaid one opens its pay screen; a pay event reloads without duplicates. */
    @Test
    fun ordersListOpenUnpaidAndReloadWithoutDuplicates() {
        Session.login("13900111001")
        // Created in this order, so the course order is the newest and lands at position 0.
        val vipOrder = PayFlow.createOrder("TP000006")
        val courseOrder = PayFlow.createOrder("TP000007")
        val activity = Robolectric.buildActivity(OrderActivity::class.java).setup().get()
        // A lambda, so each call looks up the fragment and its list again rather than holding one
        // found before it existed.
        val recycler = { activity.supportFragmentManager.fragments.filterIsInstance<OrderFragment>().first().requireView().findViewById<RecyclerView>(R.id.recycler_order) }
        // Waits until an OrderFragment has a view and its list shows both orders.
        idleUntil { activity.supportFragmentManager.fragments.any { it is OrderFragment && it.view != null } && recycler().adapter?.itemCount == 2 }

        recycler().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        // newest first: the course order
        assertEquals(CourseOrderPayActivity::class.java.name, started.component!!.className)
        assertEquals(courseOrder, started.getStringExtra("orderId"))

        // The list reloads on this tag; the wait needs the count to still be 2 and the second row
        // to be laid out before it is tapped.
        sendTag("paysuccess")
        idleUntil { recycler().adapter?.itemCount == 2 && recycler().findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, recycler().adapter!!.itemCount)
        recycler().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val vipPay = shadowOf(activity).nextStartedActivity
        assertEquals(VipPayActivity::class.java.name, vipPay.component!!.className)
        assertEquals(vipOrder, vipPay.getStringExtra("orderId"))
    }

    /** J11: a paid order opens its details. */
    @Test
    fun paidOrderShowsItsDetails() {
        Session.login("13900111002")
        val orderId = PayFlow.createOrder("TP000006")
        // Paid on the server before the screen loads, so the price line carries the paid suffix.
        TestServer.server.markPaid(orderId)
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity::class.java).putExtra("orderId", orderId)
        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
        idleUntil { activity.findViewById<TextView>(R.id.tv_order_title).text.isNotEmpty() }
        assertEquals("vip志愿卡", activity.findViewById<TextView>(R.id.tv_order_title).text.toString())
        assertEquals("支付价格：298.00元(已支付)", activity.findViewById<TextView>(R.id.tv_order_price).text.toString())
    }

    /** The order list rule: reloading replaces the list (it used to append, duplicating rows); the unpaid tab filters. */
    @Test
    fun reloadReplacesAndTabsFilter() {
        Session.login("13900111003")
        val paid = PayFlow.createOrder("TP000006")
        PayFlow.createOrder("TP000007")
        TestServer.server.markPaid(paid)
        val vm = OrderViewModel()
        var loads = 0
        // observeForever needs no lifecycle owner; each delivered value bumps loads, so loads
        // counts the results that have arrived.
        vm.orderListLiveData.observeForever { loads++ }
        vm.loadOrderList("")
        idleUntil { loads == 1 }
        // Same filter again: the list must still hold 2 orders, not 4.
        vm.loadOrderList("")
        idleUntil { loads == 2 }
        assertEquals(2, vm.orderListLiveData.value!!.size)
        // A fresh view model, so the filtered result is not mixed with the first model's value.
        val unpaid = OrderViewModel()
        unpaid.loadOrderList("1")
        idleUntil { unpaid.orderListLiveData.value != null }
        assertEquals(listOf("高考志愿课堂"), unpaid.orderListLiveData.value!!.map { it.orderTitle })
    }
}
