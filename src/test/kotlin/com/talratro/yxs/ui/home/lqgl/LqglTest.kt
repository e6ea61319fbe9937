/*
 * Computes admission probabilities end to end twice: first as a guest, then as a logged-in member
 * whose subject is saved through the profile view model. The shared helper opens the probability
 * page and picks a college through a picker activity started for a result. It hands that result
 * back, enters a score and checks the result page. Running the same helper under both sessions
 * checks that each kind of account gets a probability row for the picked college.
 */
package com.talratro.yxs.ui.home.lqgl

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.MemberParam
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.clickAt
import com.talratro.yxs.testing.item
import com.talratro.yxs.ui.common.college.CollegeWithTitleAdapter
import com.talratro.yxs.ui.login.viewmodel.SubmitUserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J27: a score and a college picked from the list give the admission probabilities, for a guest and a member. */
@RunWith(RobolectricTestRunner::class)
class LqglTest {

    @Test
    fun scoreAndPickedCollegeGiveProbabilities() {
        TestServer.server
        Session.guest()     // not logged in: the guest account's subject is used
        Session.province()
        probabilities()

        Session.login()
        val profile = SubmitUserViewModel()     // the profile's subject choice (SubmitUserInfoActivity)
        // The member's province, origin and subject codes are saved before the second run.
        profile.putSubmit(MemberParam().apply { provinceId = "41"; originId = "41"; subjectCode = "1" })
        // The wait ends on either outcome, reply or error, so a failing save ends it as well.
        idleUntil { profile.userLiveData.value != null || profile.mException.value != null }
        // If the save failed, the exception's message becomes the assertion message.
        assertNotNull(profile.mException.value?.message, profile.userLiveData.value)
        probabilities()
    }

    /** LqglActivity: the college searched and picked in LqglCollegeActivity, score 605, 开始 → its probability. */
    private fun probabilities() {
        val collegeName = "郑州大学"
        val lqgl = Robolectric.buildActivity(LqglActivity::class.java).setup().get()
        val college = lqgl.findViewById<TextView>(R.id.tv_college)
        // Tapping the college field starts the picker for a result, not as a plain start.
        college.performClick()
        // The recorded entry keeps the exact intent, which is needed to route the result back
        // below.
        val pick = shadowOf(lqgl).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(LqglCollegeActivity::class.java, pick.intent).setup().get()
        picker.findViewById<EditText>(R.id.et_college).setText(collegeName)
        val list = picker.findViewById<RecyclerView>(R.id.recycler_college)
        // The picker's list is filtered by the typed name, and the wait ends when its first row is
        // that college.
        idleUntil { (list.adapter as? CollegeWithTitleAdapter)?.data?.firstOrNull()?.collegeName == collegeName }
        list.clickAt(0)
        // Picking a row finishes the picker at once.
        assertTrue(picker.isFinishing)
        val picked = shadowOf(picker).resultIntent
        // Robolectric delivers the picker's result intent to the probability page's
        // onActivityResult, matched by the original request intent.
        shadowOf(lqgl).receiveResult(pick.intent, Activity.RESULT_OK, picked)
        assertEquals(collegeName, college.text.toString())

        lqgl.findViewById<EditText>(R.id.et_score).setText("605")
        lqgl.findViewById<TextView>(R.id.tv_start).performClick()
        val toResult = shadowOf(lqgl).nextStartedActivity
        // The college id travels unchanged from the picker's result, through the probability page,
        // into the result screen's intent.
        assertEquals(picked.getStringExtra("collegeId"), toResult.getStringExtra("collegeId"))

        val result = Robolectric.buildActivity(LqglResultActivity::class.java, toResult).setup().get()
        val rows = result.findViewById<RecyclerView>(R.id.recycler_lqgl)
        idleUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        assertEquals(collegeName, rows.item(0).findViewById<TextView>(R.id.tv_college_name).text.toString())
        val probable = rows.item(0).findViewById<TextView>(R.id.tv_probable)
        // Only the percent sign is checked, since the number comes from the server's data.
        assertTrue(probable.text.endsWith("%"))
    }
}
