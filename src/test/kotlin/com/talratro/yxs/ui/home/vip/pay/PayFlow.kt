package com.talratro.yxs.ui.home.vip.pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.drake.channel.receiveTag
import com.talratro.yxs.testing.idleUntil
import com.tencent.mm.opensdk.modelpay.PayResp
import com.talratro.yxs.wxapi.WXPayEntryActivity
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.View
import java.time.Duration

/** Shared steps of the pay tests (slice E): an order through the app's PayViewModel, WeChat's return to the app, event listening. */
object PayFlow {
    /** PayViewModel.createOrder, as VipIntroActivity calls it; answers the new order's id. */
    fun createOrder(productId: String = "TP000006"): String {
        // A new ViewModel for each order, so no earlier order's LiveData is read.
        val vm = PayViewModel()
        vm.createOrder(productId)
        // Wait for either outcome, so that a failing order stops at once, and the assertion
        // message carries the server's error.
        idleUntil { vm.createdOrder.value != null || vm.mException.value != null }
        assertNotNull("createOrder: ${vm.mException.value?.message}", vm.createdOrder.value)
        return vm.createdOrder.value!!.orderId
    }

    /** WeChat hands the pay result back to the app through its callback activity. */
    fun wechatReturns() {
        val wx = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // An empty PayResp: in VipPayTest the outcome follows the order's state on the server, not
        // this response.
        wx.onResp(PayResp())
    }

    /** A user's tap: the app throttles taps (clickWithTrigger), so a moment passes first. */
    fun tap(view: View) {
        // Advancing the main clock one second moves past the throttle window, so the click is not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    /** Records the tags posted on the app's event channel. */
    fun listen(vararg tags: String): MutableList<String> {
        val got = mutableListOf<String>()
        // The owner is held at RESUMED and never destroyed, so the receiver listens until the test
        // ends.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        // The returned list is live and fills in arrival order as tags are posted later.
        owner.receiveTag(*tags) { got.add(it) }
        return got
    }
}
