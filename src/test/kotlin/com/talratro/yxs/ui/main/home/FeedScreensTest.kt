package com.talratro.yxs.ui.main.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.clickAt
import com.talratro.yxs.testing.item
import com.talratro.yxs.testing.crashesDuring
import com.talratro.yxs.bean.single.SingleTypeBean
import com.talratro.yxs.ui.home.single.SingleViewModel
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.talratro.yxs.ui.common.article.ArticleListActivity
import com.talratro.yxs.ui.common.web.WebOnlionActivity
import com.talratro.yxs.ui.home.college.CollegeDetailsActivity
import com.talratro.yxs.ui.home.serach.HomeSerachActivity
import com.talratro.yxs.ui.home.serach.fragment.SerachCollegeFragment
import com.talratro.yxs.ui.home.major.MajorDetailsActivity
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.ui.home.single.SingleActivity
import com.talratro.yxs.ui.home.single.SingleFragment
import com.talratro.yxs.ui.home.single.college.SingleCollegeDetailsActivity
import com.talratro.yxs.ui.home.single.college.SingleCollegeListActivity
import com.talratro.yxs.ui.home.single.college.SingleQAActivity
import com.talratro.yxs.ui.main.xywx.XywxFragment
import com.talratro.yxs.widget.ClearableEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screens of J14 (article list), J16 (article tab), J17 (home search), J29 (单招 tab), J30 (单招 colleges). */
@RunWith(RobolectricTestRunner::class)
class FeedScreensTest {


    /** a tab fragment in a plain host activity, as MainActivity shows it */
    private fun host(fragment: Fragment): SingleActivity {
        val host = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return host
    }

    /** J14: the category's articles; an article opens the web page with its title */
    @Test
    fun articleListOpensAnArticle() {
        TestServer.server
        val intent = Intent().putExtra("categoryId", "GKRD").putExtra("categoryName", "高考热点")
        val list = Robolectric.buildActivity(ArticleListActivity::class.java, intent).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_article)
        idleUntil { (recycler.adapter?.itemCount ?: 0) > 0 }
        assertEquals(9, recycler.adapter!!.itemCount)
        val item = recycler.item(0)
        val title = item.findViewById<TextView>(R.id.tv_title).text.toString()
        item.findViewById<View>(R.id.ll_article_item).performClick()
        val toWeb = shadowOf(list).nextStartedActivity
        assertEquals(WebOnlionActivity::class.java.name, toWeb.component!!.className)
        assertEquals(title, toWeb.getStringExtra("title"))
    }

    /** J16: one tab per article category */
    @Test
    fun articleTabHasItsCategories() {
        Session.province()
        val host = host(XywxFragment.newInstance())
        val tabs = host.findViewById<TabLayout>(R.id.tab_layout)
        idleUntil { tabs.tabCount > 0 }
        assertEquals("高考资讯", tabs.getTabAt(0)!!.text.toString())
        assertEquals(3, tabs.tabCount)
    }

    /** J17: a keyword lists matching colleges and majors in the two tabs; a result opens its details; no match shows the empty page */
    @Test
    fun homeSearchFindsColleges() {
        Session.province()
        val serach = Robolectric.buildActivity(HomeSerachActivity::class.java).setup().get()
        idleUntil { serach.findViewById<RecyclerView>(R.id.recycler_serach_college)?.adapter != null }
        val recycler = serach.findViewById<RecyclerView>(R.id.recycler_serach_college)
        serach.findViewById<ClearableEditText>(R.id.et_serach).setText("郑州")
        serach.findViewById<View>(R.id.tv_serach).performClick()
        idleUntil {
            val items = (recycler.adapter as com.talratro.yxs.ui.home.serach.adapter.SerachCollegeAdapter).data
            items.isNotEmpty() && items.all { it.collegeName.contains("郑州") }
        }
        recycler.clickAt(0)
        val toCollege = shadowOf(serach).nextStartedActivity
        assertEquals(CollegeDetailsActivity::class.java.name, toCollege.component!!.className)
        // the 专业 tab lists the majors of a keyword; one opens its details
        serach.findViewById<ClearableEditText>(R.id.et_serach).setText("计算机")
        serach.findViewById<View>(R.id.tv_serach).performClick()
        serach.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_serach).currentItem = 1
        idleUntil { (serach.findViewById<RecyclerView>(R.id.recycler_serach_major)?.adapter?.itemCount ?: 0) > 0 }
        serach.findViewById<RecyclerView>(R.id.recycler_serach_major).clickAt(0)
        assertEquals(MajorDetailsActivity::class.java.name, shadowOf(serach).nextStartedActivity.component!!.className)
        // no match: the empty page
        serach.findViewById<ClearableEditText>(R.id.et_serach).setText("没有这样的学校")
        serach.findViewById<View>(R.id.tv_serach).performClick()
        val colleges = serach.supportFragmentManager.fragments.first { it is SerachCollegeFragment } as SerachCollegeFragment
        idleUntil { colleges.state?.status == NetState.showEmpty }
    }

    /** J29: the 单招 tab lists its sections; the header tiles open their screens; a hot college opens the one shown */
    @Test
    fun singleTabShowsSectionsAndTilesOpenScreens() {
        Session.province()
        val fragment = SingleFragment.newInstance()
        val host = host(fragment)
        val recycler = host.findViewById<RecyclerView>(R.id.recycler_single)
        idleUntil { (recycler.adapter?.itemCount ?: 0) > 4 } // header, colleges videos, hot colleges, articles, footer
        host.findViewById<View>(R.id.tv_zsjz).performClick()
        assertEquals(SingleQAActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        Thread.sleep(210) // clickWithTrigger: one tap per 200 ms
        host.findViewById<View>(R.id.tv_zsjh).performClick()
        assertEquals(SingleCollegeListActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // new data with the hot colleges in another order: the rebound row opens the college now shown first
        val vm = ViewModelProvider(fragment)[SingleViewModel::class.java]
        val hot = SingleTypeBean(2).apply { recommend = vm.singleTypes.first { it.itemType == 2 }.recommend.reversed() }
        vm.singleTypeLiveData.value = vm.singleTypes.map { if (it.itemType == 2) hot else it }
        recycler.item(2).findViewById<RecyclerView>(R.id.recycler_rmdx).item(0).performClick()
        assertEquals(hot.recommend[0].collegeId, shadowOf(host).nextStartedActivity.getStringExtra("collegeId"))
    }

    /** J29: the tab's view gone (detached) while its screen stays: a new answer reaches no dead view */
    @Test
    fun singleTabWithoutItsViewTakesNoUpdates() {
        Session.province()
        val fragment = SingleFragment.newInstance()
        val host = host(fragment)
        idleUntil { (fragment.view?.findViewById<RecyclerView>(R.id.recycler_single)?.adapter?.itemCount ?: 0) > 4 }
        host.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        val vm = ViewModelProvider(fragment)[SingleViewModel::class.java]
        var updates = 0
        vm.singleTypeLiveData.observeForever { updates++ }
        val crashes = crashesDuring {
            vm.loadData()
            idleUntil { updates >= 3 } // the current list, then the sections and the articles
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** J30: the province's 单招 colleges; a college opens its details */
    @Test
    fun singleCollegesOfTheProvince() {
        Session.province()
        val list = Robolectric.buildActivity(SingleCollegeListActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recycle_college)
        idleUntil { (recycler.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, recycler.adapter!!.itemCount)
        recycler.clickAt(0)
        val toDetails = shadowOf(list).nextStartedActivity
        assertEquals(SingleCollegeDetailsActivity::class.java.name, toDetails.component!!.className)
        assertTrue(toDetails.getStringExtra("collegeId")!!.startsWith("dz00"))
        // the filter button opens the side drawer
        list.findViewById<View>(R.id.tv_select).performClick()
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(10) {                                  // the slide runs as frames are drawn
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            list.window.decorView.draw(frame)
        }
        assertTrue(list.findViewById<DrawerLayout>(R.id.drawer_college).isDrawerOpen(list.findViewById<View>(R.id.drawer_right)))
    }
}
