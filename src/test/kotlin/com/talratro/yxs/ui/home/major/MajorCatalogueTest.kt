/*
 * Exercises the major catalogue: the expandable tree of categories, subcategories and majors, the
 * search results and the major details page. The tree test finds the list inside MajorListFragment
 * and expands two levels by clicking rows. It checks that children appear right after the row
 * clicked, then opens a third-level node. The details page is built from the recorded intent and
 * must show the major's name and a college count.
 */
package com.talratro.yxs.ui.home.major

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.bean.major.node.FirstNodeBean
import com.talratro.yxs.bean.major.node.SecondNodeBean
import com.talratro.yxs.bean.major.node.ThirdNodeBean
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.clickAt
import com.talratro.yxs.ui.home.major.adapter.MajorNodeTreeAdapter
import com.talratro.yxs.ui.home.major.fragment.MajorListFragment
import com.talratro.yxs.widget.ClearableEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J21: the 本科/专科 major tree, search, and a major's details with the colleges that offer it. */
@RunWith(RobolectricTestRunner::class)
class MajorCatalogueTest {

    /**
     * Evaluates TestServer.server before each test, before any activity asks it for data.
     */
    @Before
    fun server() {
        TestServer.server
    }


    @Test
    fun treeExpandsToAMajorWhoseDetailsListTheColleges() {
        val activity = Robolectric.buildActivity(MajorRepoListActivity::class.java).setup().get()
        // Declared outside the wait because the fragment and its view may not exist on the first
        // checks, so each pass looks them up again.
        var recycler: RecyclerView? = null
        idleUntil {
            recycler = activity.supportFragmentManager.fragments.filterIsInstance<MajorListFragment>()
                .firstOrNull()?.view?.findViewById(R.id.recycler_major)
            (recycler?.adapter?.itemCount ?: 0) > 0
        }
        // The last lookup inside the wait is the one whose list had rows.
        val tree = recycler!!
        val adapter = tree.adapter as MajorNodeTreeAdapter
        // Before any click the tree shows only top-level nodes.
        assertTrue(adapter.data.all { it is FirstNodeBean })
        // The number of top-level rows is kept to measure growth after expanding.
        val categories = adapter.itemCount

        tree.clickAt(0)                                   // 门类 -> its 专业类
        // Row 1 becomes a second-level node, so expanding inserts the children directly below the
        // clicked row.
        assertTrue(adapter.data[1] is SecondNodeBean)
        tree.clickAt(1)                                   // 专业类 -> its majors
        // Likewise, row 2 is now a major, the first child of the expanded subcategory.
        val major = adapter.data[2] as ThirdNodeBean
        // Each expansion added at least one row, so with N categories there are at least N + 2
        // rows; the assertion asks for more than N + 1.
        assertTrue(adapter.itemCount > categories + 1)
        // A third-level row opens details instead of expanding.
        tree.clickAt(2)                                   // a major opens its details

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MajorDetailsActivity::class.java.name, intent.component!!.className)
        // The intent must carry the id of the node read from the adapter before the click.
        assertEquals(major.majorId, intent.getStringExtra("majorId"))

        val details = Robolectric.buildActivity(MajorDetailsActivity::class.java, intent).setup().get()
        val list = details.findViewById<RecyclerView>(R.id.recycler_major_details)
        // The wait needs at least two rows in the details list before the header texts are read.
        idleUntil { (list.adapter?.itemCount ?: 0) > 1 }
        assertEquals(major.majorName, details.findViewById<TextView>(R.id.tv_subject_name).text.toString())
        // Only the prefix is checked, since the count itself comes from the server.
        assertTrue(details.findViewById<TextView>(R.id.tv_college_num).text.startsWith("(共计"))
    }

    @Test
    fun searchShowsMatchesAndOpensOne() {
        val activity = Robolectric.buildActivity(MajorRepoListActivity::class.java).setup().get()
        // Typing into the search field starts the search without any button.
        activity.findViewById<ClearableEditText>(R.id.et_serach).setText("计算机")
        val results = activity.findViewById<RecyclerView>(R.id.recycler_serach_major)
        idleUntil { (results.adapter?.itemCount ?: 0) > 0 }
        // The fl_marker container is visible while search results are shown.
        assertEquals(View.VISIBLE, activity.findViewById<FrameLayout>(R.id.fl_marker).visibility)

        results.clickAt(0)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MajorDetailsActivity::class.java.name, intent.component!!.className)
        // Only a non-empty id is required, since which major comes first depends on the server.
        assertTrue(intent.getStringExtra("majorId")!!.isNotEmpty())
    }
}
