/*
 * Follows the enrolment-plan flow from the college list, through one college's major plan, to a
 * major's details. It also checks the empty page for a college with no plan. Each screen is built
 * from the intent the previous one recorded, so extras pass between them as in the app. Session
 * sets the province before any activity starts, and the second test relies on that province to
 * reach a college without a plan.
 */
package com.talratro.yxs.ui.home.enrollplan

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollplan.EnrollplanMajorBean
import com.talratro.yxs.ui.home.enrollplan.adapter.EnrollplanMajorAdapter
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.clickAt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J26: a college's enrolment plan by batch / enrol code / subject, and one major's plan details. */
@RunWith(RobolectricTestRunner::class)
class EnrollplanTest {


    @Test
    fun collegePlanBySubjectOpensMajorDetails() {
        // The discarded value counts only for what evaluating TestServer.server does.
        TestServer.server
        Session.province()
        val colleges = Robolectric.buildActivity(EnrollplanCollegeActivity::class.java).setup().get()
        val collegeList = colleges.findViewById<RecyclerView>(R.id.recycler_college)
        idleUntil { (collegeList.adapter?.itemCount ?: 0) > 0 }
        // Position 0 is the first college, whose plan the rest of the test reads.
        collegeList.clickAt(0)
        // The plan screen is the next recorded intent, so it must come from this click.
        val toPlan = shadowOf(colleges).nextStartedActivity
        assertEquals(EnrollplanMajorListActivity::class.java.name, toPlan.component!!.className)

        val plan = Robolectric.buildActivity(EnrollplanMajorListActivity::class.java, toPlan).setup().get()
        val majors = plan.findViewById<RecyclerView>(R.id.recycler_major)
        idleUntil { (majors.adapter?.itemCount ?: 0) > 0 }
        // the first plan is asked for once per preselected filter (batch, enroll code, subject): all three answers land first
        val end = System.currentTimeMillis() + 1000
        // The condition looks only at the clock, so the wait lasts one second however soon the
        // views fill.
        idleUntil { System.currentTimeMillis() > end }
        val subject = plan.findViewById<TextView>(R.id.tv_subject)
        val firstSubject = subject.text.toString()
        // A batch is shown, so the filters were filled before the subject is changed.
        assertTrue(plan.findViewById<TextView>(R.id.tv_batch).text.isNotEmpty())

        // the subject dialog switches the plan to another subject
        plan.findViewById<View>(R.id.fl_subject).performClick()
        // The subject dialog's list is found in the latest dialog Robolectric shows. Item 1 is a
        // subject other than the current one.
        val dialogList = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_dialog)
        dialogList.clickAt(1)
        // The label changes at once on the click. The rows follow only after the new plan arrives,
        // hence the wait below.
        assertNotEquals(firstSubject, subject.text.toString())
        // Every row must carry the chosen subject. all is also true for an empty list.
        idleUntil { (majors.adapter as EnrollplanMajorAdapter).data.all { it.subjectName == subject.text.toString() } }

        majors.clickAt(0)
        val toDetails = shadowOf(plan).nextStartedActivity
        // The major is read back from the intent as sent, so the detail checks compare against
        // exactly what the list passed.
        val major = toDetails.getSerializableExtra("majorDetails") as EnrollplanMajorBean
        val details = Robolectric.buildActivity(EnrollplanMajorDetailsActivity::class.java, toDetails).setup().get()
        assertEquals(major.majorName, details.findViewById<TextView>(R.id.tv_major_name).text.toString())
        // planNum is compared through toString, so the page must show the bare number.
        assertEquals(major.planNum.toString(), details.findViewById<TextView>(R.id.tv_plan_num).text.toString())
    }

    /** A college without a plan in the student's province (北京 here), as its details page opens it: the empty page. */
    @Test
    fun collegeWithoutAPlanShowsTheEmptyPage() {
        TestServer.server
        // Province 11 is chosen because the college below has no plan there.
        Session.province(11)
        // The list is opened directly with only collegeId, the way the college's details page
        // opens it.
        val plan = Robolectric.buildActivity(EnrollplanMajorListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EnrollplanMajorListActivity::class.java).putExtra("collegeId", "10459")).setup().get()
        // state may be null before the first result is handled, and the wait ends when it reports
        // showEmpty.
        idleUntil { plan.state?.status == NetState.showEmpty }
    }
}
