/*
 * Takes a new user from the policy dialog to the province list given by the server, checks that a
 * closed province is refused with a toast while an open one saves the province, its id and the
 * analysis year and opens Main, and that a relaunch then skips the policy. A second test shows the
 * empty page when the list call succeeds without data.
 */
package com.talratro.yxs.ui.splash.province

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.R
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.clickAt
import com.talratro.yxs.ui.main.MainActivity
import com.talratro.yxs.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProvinceActivityTest {


    /** J2: after the policy, the server's provinces are listed; a closed one is refused, 河南 is kept; the next launch goes to Main. */
    @Test
    fun chooseProvinceThenRelaunch() {
        TestServer.server
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { splash.policyDialog?.isShowing == true }
        splash.policyDialog!!.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        splash.policyDialog!!.findViewById<TextView>(R.id.tv_ok).performClick()

        val activity = Robolectric.buildActivity(ProvinceActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The adapter is awaited as the sign that the list has loaded; with no data it stays null,
        // as the second test shows.
        idleUntil { activity.adapter != null }
        assertEquals(listOf("河南", "山东", "北京", "广东"), activity.provinceList.map { it.name })
        val list = activity.findViewById<RecyclerView>(R.id.recycler_province)
        // Position 3, the fourth province, is refused with a toast and the screen stays open.
        list.clickAt(3)
        assertEquals("该省份在未开通", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        list.clickAt(0)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        val provinceName by PreferenceDelegate("provinceName", "")
        val provinceId by PreferenceDelegate("provinceId", "")
        val analyseYear by PreferenceDelegate("analyseYear", 0)
        assertEquals("河南", provinceName)
        assertEquals("41", provinceId)
        assertEquals(2025, analyseYear)

        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // peekNextStartedActivity leaves the intent in place, so the next line can still take and
        // check it.
        idleUntil { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertNull(again.policyDialog)
    }

    /** A success without data shows the empty page, with no list. */
    @Test
    fun noProvinceDataShowsTheEmptyPage() {
        // The province list call answers 200 with no data and no message.
        TestServer.server.answerNext("GET", "/v3/base/province/list", 200, null, null)
        val activity = Robolectric.buildActivity(ProvinceActivity::class.java).setup().get()
        idleUntil { activity.state?.status == NetState.showEmpty }
        // An empty answer never builds the list adapter.
        assertNull(activity.adapter)
    }
}
