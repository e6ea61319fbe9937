/*
 * Covers college search and college details for province 41. Search is driven by typing into the
 * search field. The same activity is reused for a query with no match, which must switch its state
 * to showEmpty. The details test opens one college by id, checks its fields and tags, and then
 * checks that each link starts its screen with that id.
 */
package com.talratro.yxs.ui.home.college

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import com.talratro.yxs.ui.home.enrollplan.EnrollplanMajorListActivity
import com.talratro.yxs.ui.home.enrollscore.EnrollscoreDetailsActivity
import com.talratro.yxs.widget.ClearableEditText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CollegeDetailsSearchTest {

    /**
     * Runs before each test, so both activities read province 41 during setup.
     */
    @Before
    fun province() {
        Session.province(41)
    }


    /** J19: a name finds its colleges and a result opens the details; a name without match shows the empty state. */
    @Test
    fun searchFindsCollegesOrShowsEmpty() {
        val activity = Robolectric.buildActivity(CollegeSerachActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_serach_college)
        // The adapter must exist before typing, because the results are read from it.
        idleUntil { list.adapter != null }
        // Setting the text is what starts the search; there is no search button to tap.
        activity.findViewById<ClearableEditText>(R.id.et_serach).setText("郑州")
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals("郑州大学", list.item(0).findViewById<TextView>(R.id.tv_college_name).text.toString())
        list.item(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CollegeDetailsActivity::class.java.name, started.component!!.className)
        // The chosen result passes its id, 10459, as the collegeId extra.
        assertEquals("10459", started.getStringExtra("collegeId"))

        // New text replaces the results in the same activity. With no match, the state becomes
        // showEmpty instead of showing an empty list.
        activity.findViewById<ClearableEditText>(R.id.et_serach).setText("没有这所大学")
        idleUntil { activity.state!!.status == NetState.showEmpty }
    }

    /** J20: the college's introduction, address and tags; its links open past scores, plans, majors and brochures. */
    @Test
    fun detailsShowIntroductionAndLinks() {
        // The intent carries only collegeId; all other fields come from the server.
        val intent = Intent(RuntimeEnvironment.getApplication(), CollegeDetailsActivity::class.java).putExtra("collegeId", "10459")
        val activity = Robolectric.buildActivity(CollegeDetailsActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tv_college_name)
        // The name is filled only after the response, so the other fields are read after this
        // wait.
        idleUntil { name.text.isNotEmpty() }
        assertEquals("郑州大学", name.text.toString())
        assertEquals("河南省郑州市高新区科学大道100号", activity.findViewById<TextView>(R.id.tv_address).text.toString())
        assertEquals("0371-67781111", activity.findViewById<TextView>(R.id.tv_tel).text.toString())
        // The text is compared after trim, so surrounding whitespace in the rendered text does not
        // matter.
        assertEquals("郑州大学是国家“双一流”建设高校，学科门类齐全。", activity.findViewById<TextView>(R.id.tv_college_info).text.toString().trim())
        val tags = activity.findViewById<RecyclerView>(R.id.recycler_college_type)
        assertEquals(4, tags.adapter!!.itemCount)

        // Maps each link view to the screen it must start.
        val links = mapOf(R.id.tv_college_lqsj to EnrollscoreDetailsActivity::class.java, R.id.tv_college_zsjh to EnrollplanMajorListActivity::class.java,
            R.id.tv_college_kszy to CollegeMajorActivity::class.java, R.id.tv_college_zsjz to CollegeProfileActivity::class.java)
        // Each click's record is consumed right away, so every iteration checks its own link, and
        // each link must pass collegeId 10459.
        for ((id, target) in links) {
            activity.findViewById<TextView>(id).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(target.name, started.component!!.className)
            assertEquals("10459", started.getStringExtra("collegeId"))
        }
    }
}
