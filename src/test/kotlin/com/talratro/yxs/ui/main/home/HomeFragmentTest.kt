/*
 * Drives the home tab of MainActivity against the test server: it waits for the feed and banner,
 * taps every header tile, a banner page and a popular-college row, and checks which activity each
 * tap starts. It then changes the province and waits for the feed to reload. The second test
 * builds HomeAdapter and three small-list adapters by hand in plain RecyclerViews hosted by a
 * SingleActivity, to check empty 更多 links and row taps. Each check pops one record from
 * Robolectric's started-activity list.
 */
package com.talratro.yxs.ui.main.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.CampusesBean
import com.talratro.yxs.bean.home.HomeTypeBean
import com.talratro.yxs.bean.home.InterviewBean
import com.talratro.yxs.bean.home.ProvinceInfoBean
import com.talratro.yxs.bean.home.RecommendBean
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import com.talratro.yxs.ui.home.batchline.BatchlineDetailsActivity
import com.talratro.yxs.ui.home.college.CollegeDetailsActivity
import com.talratro.yxs.ui.home.college.CollegeListActivity
import com.talratro.yxs.ui.home.collegerank.CollegeRankActivity
import com.talratro.yxs.ui.home.enrollplan.EnrollplanCollegeActivity
import com.talratro.yxs.ui.home.enrollscore.EnrollscoreCollegeActivity
import com.talratro.yxs.ui.home.lqgl.LqglActivity
import com.talratro.yxs.ui.home.major.MajorRepoListActivity
import com.talratro.yxs.ui.home.scorepart.ScorepartActivity
import com.talratro.yxs.ui.home.single.SingleActivity
import com.talratro.yxs.ui.home.vip.home.VipHomeActivity
import com.talratro.yxs.ui.home.znxx.ZnxxActivity
import com.talratro.yxs.ui.login.LoginActivity
import com.talratro.yxs.ui.main.MainActivity
import com.talratro.yxs.ui.main.UpdateClickViewModel
import com.talratro.yxs.ui.main.home.adapter.HomeAdapter
import com.talratro.yxs.ui.main.home.adapter.HomeMlxyAdapter
import com.talratro.yxs.ui.main.home.adapter.HomeRmdxAdapter
import com.talratro.yxs.ui.main.home.adapter.HomeZsftAdapter
import com.talratro.yxs.ui.mycareerquiz.MyCareerQuizHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    /** The home feed's articles load after its sections: they land while this test's app is alive (as in VipPlanningTest). */
    @After
    fun letOpenRequestsLand() {
        // The condition only turns true once a second has passed, so the wait lasts about that
        // long whatever arrives in between.
        val end = System.currentTimeMillis() + 1000
        idleUntil { System.currentTimeMillis() > end }
    }

    /**
     * Throws if the adapter is null or has no itemType 3 row, so it may only be called after the
     * feed has loaded.
     */
    private fun HomeFragment.recommend() = homeAdapter!!.data.first { it.itemType == 3 }.recommend.map { it.collegeId }

    /** J13: the home tab shows the province's feed; tiles, a banner and a popular college open their screens; a province change reloads it. */
    @Test
    fun feedOpensItsScreensAndFollowsTheProvince() {
        // Guest session and province are set before MainActivity is built, so the first feed load
        // already sees them; this province is then expected to read 河南.
        Session.guest()
        Session.province(41)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // More than three rows means the three sections plus at least one article; every tap below
        // needs these views.
        idleUntil { (home.homeAdapter?.data?.size ?: 0) > 3 && !home.bannerPager!!.data.isNullOrEmpty() }
        val province = home.requireView().findViewById<TextView>(R.id.tv_province)
        assertEquals("河南", province.text.toString())
        // The delegate reads the stored value under batchTypeData, falling back to an empty
        // ProvinceInfoBean; the tiles are tapped only once its batch type list is non-null.
        val batchTypeData by PreferenceDelegate("batchTypeData", ProvinceInfoBean())
        idleUntil { batchTypeData.batchTypeList != null }
        // Returns null when nothing was started; each call consumes one record, so each tap is
        // checked by exactly one call.
        fun opened() = shadowOf(main).nextStartedActivity?.component?.className

        with(home.headerHolder) {
            // For this guest session gkdjtLayout is expected to start LoginActivity.
            for ((tile, screen) in listOf(znxxLayout to ZnxxActivity::class.java, zymnLayout to LqglActivity::class.java,
                    zdxText to CollegeListActivity::class.java, czyText to MajorRepoListActivity::class.java,
                    zycpText to MyCareerQuizHomeActivity::class.java, ddzsText to CollegeRankActivity::class.java,
                    wccxText to ScorepartActivity::class.java, lqfsText to EnrollscoreCollegeActivity::class.java,
                    pcxText to BatchlineDetailsActivity::class.java, zsjhText to EnrollplanCollegeActivity::class.java,
                    znbzyLayout to VipHomeActivity::class.java, gkdjtLayout to LoginActivity::class.java)) {
                tile.performClick()
                assertEquals(screen.name, opened())
            }
        }
        // The banner's first child is a ViewPager2, whose own first child is the RecyclerView of
        // pages.
        val banners = (home.bannerPager!!.getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView
        banners.item(0).performClick()       // clickType 1: a college
        assertEquals(CollegeDetailsActivity::class.java.name, opened())

        val list = home.requireView().findViewById<RecyclerView>(R.id.recycler_home)
        // Header views come before data rows, so the data index is shifted by headerLayoutCount;
        // with one header and the section at data index 2, the list position is 3.
        val section = home.homeAdapter!!.data.indexOfFirst { it.itemType == 3 } + home.homeAdapter!!.headerLayoutCount
        val colleges = list.item(section).findViewById<RecyclerView>(R.id.recycler_rmdx)
        colleges.item(0).performClick()
        val details = shadowOf(main).nextStartedActivity
        assertEquals(CollegeDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(home.recommend()[0], details.getStringExtra("collegeId"))

        // Snapshot of the ids before the change, so the wait can tell a reloaded section from the
        // old one.
        val before = home.recommend()
        Session.province(37)                                  // update_enrollArea
        idleUntil { province.text.toString() == "山东" && home.recommend() != before }
        assertNotEquals(before, home.recommend())
    }

    /** J13 rows: 更多 of a section without videos opens nothing; each small list's rows, the first too, take the row tap. */
    @Test
    fun emptySectionsAndFirstRowsAnswerTaps() {
        // Reading TestServer.server brings the test server up before the host activity is built.
        TestServer.server
        val host = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        // Attaching the list to the content view lets its rows be laid out, so item() can reach
        // them.
        fun list(adapter: RecyclerView.Adapter<*>) = RecyclerView(host).also {
            it.layoutManager = LinearLayoutManager(host)
            it.adapter = adapter
            host.findViewById<ViewGroup>(android.R.id.content).addView(it)
        }
        val sections = list(HomeAdapter(mutableListOf(HomeTypeBean(1).apply { campuses = mutableListOf() },
                HomeTypeBean(2).apply { interview = mutableListOf() }), UpdateClickViewModel()))
        sections.item(0).findViewById<View>(R.id.tv_mlxy_more).performClick()
        sections.item(1).findViewById<View>(R.id.tv_zsft_more).performClick()
        assertNull(shadowOf(host).nextStartedActivity)

        // Each adapter gets two blank rows; both taps must reach the item-child listener with
        // positions 0 and 1.
        for (adapter in listOf(HomeMlxyAdapter(mutableListOf(CampusesBean(), CampusesBean())),
                HomeZsftAdapter(mutableListOf(InterviewBean(), InterviewBean())),
                HomeRmdxAdapter(mutableListOf(RecommendBean(), RecommendBean())))) {
            val taps = mutableListOf<Int>()
            adapter.setOnItemChildClickListener { _, _, position -> taps.add(position) }
            val rows = list(adapter)
            rows.item(0).performClick()
            rows.item(1).performClick()
            assertEquals(listOf(0, 1), taps)
        }
    }
}
