/*
 * Drives the college-rank home screen under Robolectric against the test server and follows each
 * of its three exits. The activity is built and set up. The test then waits for the main list's
 * adapter before it reads the header's group list, because both lists fill from network replies.
 * Each click is checked by taking the intent Robolectric recorded for it. The "more" intent is
 * then used to build a second activity, to check that its paged list loads.
 */
package com.talratro.yxs.ui.home.collegerank

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import com.talratro.yxs.ui.common.web.WebOnlionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CollegeRankActivityTest {


    /** J22: ranking groups with their articles and the recommended articles; "more" opens a group's paged list; the card opens the board. */
    @Test
    fun rankingsHomeOpensGroupsArticlesAndBoard() {
        // The value is discarded, so this line matters only for what evaluating TestServer.server
        // does.
        TestServer.server
        val activity = Robolectric.buildActivity(CollegeRankActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_rank)
        idleUntil { list.adapter != null }
        // Position 0 is the header view, so three article rows follow it: 1 + 3 = 4.
        assertEquals(1 + 3, list.adapter!!.itemCount)   // header + 推荐阅读 articles
        val groups = activity.headerView.findViewById<RecyclerView>(R.id.recycler_college_rank_header)
        assertEquals(2, groups.adapter!!.itemCount)
        assertEquals("推荐阅读", groups.item(0).findViewById<TextView>(R.id.tv_rank_title).text.toString())

        // Item 1 is the first article under the header, not the header itself.
        list.item(1).performClick()
        // nextStartedActivity takes the oldest recorded intent off Robolectric's queue, so each
        // check consumes the intent of the click just made.
        val article = shadowOf(activity).nextStartedActivity
        assertEquals(WebOnlionActivity::class.java.name, article.component!!.className)
        assertEquals("https://news.example/article/a018.html", article.getStringExtra("url"))

        // Group 0 is the recommended-reading group. Group 1 is the first ranking group, and its
        // "more" link carries the category id checked below.
        groups.item(1).findViewById<View>(R.id.tv_rank_more).performClick()
        val more = shadowOf(activity).nextStartedActivity
        assertEquals(CollegeRankArticleListActivity::class.java.name, more.component!!.className)
        assertEquals("DXPM_PMJD", more.getStringExtra("categoryId"))
        // Building with the captured intent hands its extras, categoryId among them, to the list
        // activity as if the app had started it.
        val articles = Robolectric.buildActivity(CollegeRankArticleListActivity::class.java, more).setup().get()
        val paged = articles.findViewById<RecyclerView>(R.id.recycler_article)
        idleUntil { paged.adapter != null }
        assertEquals(1, paged.adapter!!.itemCount)

        activity.headerView.findViewById<View>(R.id.card_rank).performClick()
        assertEquals(CollegeRankBoardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
