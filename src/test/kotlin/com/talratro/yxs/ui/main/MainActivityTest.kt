/*
 * Opens MainActivity as a guest and taps each bottom tab in turn, checking after each tap that
 * exactly one fragment, the expected one, is visible.
 */
package com.talratro.yxs.ui.main

import android.widget.RadioButton
import androidx.fragment.app.Fragment
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.home.single.SingleFragment
import com.talratro.yxs.ui.main.home.HomeFragment
import com.talratro.yxs.ui.main.mine.MineFragment
import com.talratro.yxs.ui.main.xywx.XywxFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** J3: Main opens on Home; each of the four tabs shows its own fragment (and only it). */
    @Test
    fun fourTabs() {
        Session.guest()
        Session.province()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The classes of the visible fragments only; comparing with a one-item list also proves no
        // other fragment shows.
        fun shown(): List<Class<out Fragment>> = main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }
        idleUntil { shown() == listOf(HomeFragment::class.java) }
        // The tab ids do not match their fragments' names (rb_xywx shows SingleFragment, rb_dxpm
        // shows XywxFragment); the last pair brings Home back.
        for ((tab, fragment) in listOf(R.id.rb_xywx to SingleFragment::class.java, R.id.rb_dxpm to XywxFragment::class.java,
                R.id.rb_mine to MineFragment::class.java, R.id.rb_home to HomeFragment::class.java)) {
            main.findViewById<RadioButton>(tab).performClick()
            idleUntil { shown() == listOf(fragment) }
        }
    }
}
