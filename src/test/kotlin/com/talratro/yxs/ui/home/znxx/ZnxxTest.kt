/*
 * Covers the score flow from ZnxxActivity through ZnxxResultActivity to ZnxxCollegeActivity,
 * following each started intent into the next screen. The first test saves a profile with a
 * subject through SubmitUserViewModel before any screen opens, then reads the per-batch counts
 * from the result fragment and checks that one count opens a college list of the same size, capped
 * at one page. The second test uses a guest in a province with no batch and expects a content
 * screen with no tabs.
 */
package com.talratro.yxs.ui.home.znxx

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.MemberParam
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.login.viewmodel.SubmitUserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J28: a score gives 冲刺/适中/保底 counts per batch; a count opens its colleges, paged. */
@RunWith(RobolectricTestRunner::class)
class ZnxxTest {

    @Test
    fun scoreGivesCountsThatOpenTheirColleges() {
        TestServer.server
        Session.province()
        Session.login()
        val profile = SubmitUserViewModel()     // the profile's subject choice (SubmitUserInfoActivity)
        // The subject the result screens rely on is set through the same view model the profile
        // screen uses.
        profile.putSubmit(MemberParam().apply { provinceId = "41"; originId = "41"; subjectCode = "1" })
        // Waiting on either the user or the exception keeps a server refusal from stalling the
        // test.
        idleUntil { profile.userLiveData.value != null || profile.mException.value != null }
        // The exception message becomes the failure text, so a refused save says why.
        assertNotNull(profile.mException.value?.message, profile.userLiveData.value)

        val znxx = Robolectric.buildActivity(ZnxxActivity::class.java).setup().get()
        znxx.findViewById<EditText>(R.id.et_score).setText("600")
        znxx.findViewById<TextView>(R.id.tv_start).performClick()
        val toResult = shadowOf(znxx).nextStartedActivity

        val result = Robolectric.buildActivity(ZnxxResultActivity::class.java, toResult).setup().get()
        var page: View? = null
        // The counts live in the first ZnxxResultFragment; its view is captured in page once
        // tv_chongci has text, which means the counts have loaded.
        idleUntil {
            page = result.supportFragmentManager.fragments.filterIsInstance<ZnxxResultFragment>().firstOrNull()?.view
            page?.findViewById<TextView>(R.id.tv_chongci)?.text?.isNotEmpty() == true
        }
        val matched = page!!.findViewById<TextView>(R.id.tv_college_num).text
        assertTrue(matched.startsWith("本批次共匹配到"))
        // The 适中 count as an Int, to compare with the list size later.
        val shiZhong = page!!.findViewById<TextView>(R.id.tv_shizhong).text.toString().toInt()

        page!!.findViewById<View>(R.id.ll_shizhong).performClick()
        val toColleges = shadowOf(result).nextStartedActivity
        assertEquals(ZnxxCollegeActivity::class.java.name, toColleges.component!!.className)
        assertEquals(600, toColleges.getIntExtra("score", 0))

        val colleges = Robolectric.buildActivity(ZnxxCollegeActivity::class.java, toColleges).setup().get()
        val list = colleges.findViewById<RecyclerView>(R.id.recycler_college)
        // With a zero count nothing loads, so the wait is skipped and the empty list is checked at
        // once.
        if (shiZhong > 0) idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // One page holds at most 20 colleges: a count of 35 expects 20 rows, a count of 7 expects
        // 7.
        assertEquals(minOf(shiZhong, 20), list.adapter?.itemCount ?: 0)
    }

    /** A province without score lines for the subject (北京, 理科): no batch to show, and the screen stays up. */
    @Test
    fun noBatchForTheProvinceShowsNoTabs() {
        TestServer.server
        Session.guest()             // a guest carries 理科
        // Province 11 together with the guest's subject has no batch on the server.
        Session.province(11)
        // The score is passed straight in, so the input screen is skipped.
        val result = Robolectric.buildActivity(ZnxxResultActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ZnxxResultActivity::class.java).putExtra("score", 600)).setup().get()
        // Reaching the content state, not an error page, is what shows the screen stays up.
        idleUntil { result.state?.status == NetState.showContent }
        assertEquals(0, result.findViewById<TabLayout>(R.id.tab_znxx).tabCount)
    }
}
