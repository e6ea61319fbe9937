/*
 * Covers the single-admission pages: college search by name, college details with its tabs and
 * rules page, the Q&A list and the major list. The search test chains three activities through
 * their recorded intents. It ends on the WebView of a rule, checked through the HTML Robolectric
 * recorded for it. The other two tests wait for their lists to fill, and only the Q&A test checks
 * a fixed count.
 */
package com.talratro.yxs.ui.home.single

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talratro.yxs.R
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.clickAt
import com.talratro.yxs.ui.home.single.college.SingleCollegeDetailsActivity
import com.talratro.yxs.ui.home.single.college.SingleCollegeZszcDetailsActivity
import com.talratro.yxs.ui.home.single.college.SingleMajorActivity
import com.talratro.yxs.ui.home.single.college.SingleQAActivity
import com.talratro.yxs.ui.home.single.college.SingleSerachCollegeActivity
import com.talratro.yxs.widget.ClearableEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J30-J33: 单招 college search, college details (tabs, rules page), Q&A, majors. */
@RunWith(RobolectricTestRunner::class)
class SingleCollegeTest {


    /** J30 search by name -> J31 details: header, three tabs opening on 招生章程, a rule opens its page */
    @Test
    fun searchThenDetailsThenRule() {
        TestServer.server
        val serach = Robolectric.buildActivity(SingleSerachCollegeActivity::class.java).setup().get()
        val recycler = serach.findViewById<RecyclerView>(R.id.recycler_serach_college)
        // Typing starts the search, and the wait ends when exactly one college remains.
        serach.findViewById<ClearableEditText>(R.id.et_serach).setText("郑州")
        idleUntil { recycler.adapter?.itemCount == 1 }
        recycler.clickAt(0)
        val toDetails = shadowOf(serach).nextStartedActivity
        assertEquals(SingleCollegeDetailsActivity::class.java.name, toDetails.component!!.className)
        // dz002 is that college's id in the test server's data.
        assertEquals("dz002", toDetails.getStringExtra("collegeId"))

        val details = Robolectric.buildActivity(SingleCollegeDetailsActivity::class.java, toDetails).setup().get()
        val name = details.findViewById<TextView>(R.id.tv_college_name)
        // The name arrives with the details reply, so the wait is on it being non-empty.
        idleUntil { name.text.isNotEmpty() }
        assertEquals("郑州铁路职业技术学院", name.text.toString())
        val pager = details.findViewById<ViewPager>(R.id.vp_college)
        // The pager has three tabs and opens on the one titled 招生章程.
        assertEquals(3, pager.adapter!!.count)
        assertEquals("招生章程", pager.adapter!!.getPageTitle(pager.currentItem))
        val rules = details.findViewById<RecyclerView>(R.id.recycler_zszc)
        // The opening tab's rules list loads separately and here holds one rule.
        idleUntil { rules.adapter?.itemCount == 1 }
        rules.clickAt(0)
        val toRule = shadowOf(details).nextStartedActivity
        assertEquals(SingleCollegeZszcDetailsActivity::class.java.name, toRule.component!!.className)

        val rule = Robolectric.buildActivity(SingleCollegeZszcDetailsActivity::class.java, toRule).setup().get()
        val web = rule.findViewById<WebView>(R.id.web_details)
        // ShadowWebView records the last loadDataWithBaseURL call, and it stays null until the
        // page loads the rule's content.
        idleUntil { shadowOf(web).lastLoadDataWithBaseURL != null }
        // The rule is loaded as HTML data, not by URL, so its text can be searched for 第一条.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("第一条"))
    }

    /** J32: questions and answers of the 单招 tab */
    @Test
    fun questionsAndAnswers() {
        TestServer.server
        val qa = Robolectric.buildActivity(SingleQAActivity::class.java).setup().get()
        val recycler = qa.findViewById<RecyclerView>(R.id.recycler_q_a)
        idleUntil { (recycler.adapter?.itemCount ?: 0) > 0 }
        // The server's Q&A data gives four rows.
        assertEquals(4, recycler.adapter!!.itemCount)
    }

    /** J33: the 专科 major catalogue */
    @Test
    fun majors() {
        TestServer.server
        val majors = Robolectric.buildActivity(SingleMajorActivity::class.java).setup().get()
        // The view lookup runs inside the wait because the list may not exist yet; this wait is
        // the test's only check.
        idleUntil {
            val list = majors.findViewById<RecyclerView>(R.id.recycler_major)
            (list?.adapter?.itemCount ?: 0) > 0
        }
    }
}
