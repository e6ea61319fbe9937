/*
 * Runs the MBTI quiz end to end under Robolectric: home, intro and question screens are built from
 * the intents each one starts, twelve A/B answers lead to a result shown as bars and a type from
 * the server, and the majors list is opened for that type. The stored result then makes the home
 * skip the intro until it is cleared, so those checks must stay after the result is reached.
 */
package com.talratro.yxs.ui.mycareerquiz

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.mycareerquiz.major.CareerMajorActivity
import com.talratro.yxs.ui.mycareerquiz.major.CareerMajorAdapter
import com.talratro.yxs.ui.mycareerquiz.mbti.MbtiIntroActivity
import com.talratro.yxs.ui.mycareerquiz.mbti.MbtiQActivity
import com.talratro.yxs.ui.mycareerquiz.mbti.MbtiResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J42: home -> MBTI intro -> questions (A/B, back) -> result (bars, type from the server) -> majors; clear to retake. */
@RunWith(RobolectricTestRunner::class)
class MbtiQuizTest {

    /**
     * Returns the intent the home starts for the entry with the given id, building a new home
     * screen on each call.
     */
    private fun homeClick(id: Int): Intent {
        val home = Robolectric.buildActivity(MyCareerQuizHomeActivity::class.java).setup().get()
        home.findViewById<View>(id).performClick()
        return shadowOf(home).nextStartedActivity
    }

    /** clickWithTrigger ignores a second tap on the same view within 200 ms */
    private fun tap(v: View) {
        // Waiting 210 ms before every click puts each tap outside the 200 ms window, so repeated
        // taps on one option all count.
        Thread.sleep(210)
        v.performClick()
    }

    @Test
    fun answerSeeResultAndMajorsThenClear() {
        TestServer.server
        val toIntro = homeClick(R.id.ll_mbti)
        assertEquals(MbtiIntroActivity::class.java.name, toIntro.component!!.className)
        val intro = Robolectric.buildActivity(MbtiIntroActivity::class.java, toIntro).setup().get()
        intro.findViewById<View>(R.id.tv_submit).performClick()
        val toQ = shadowOf(intro).nextStartedActivity
        assertEquals(MbtiQActivity::class.java.name, toQ.component!!.className)

        val q = Robolectric.buildActivity(MbtiQActivity::class.java, toQ).setup().get()
        val question = q.findViewById<TextView>(R.id.tv_question)
        val a = q.findViewById<TextView>(R.id.tv_a)
        val b = q.findViewById<TextView>(R.id.tv_b)
        val prev = q.findViewById<TextView>(R.id.tv_prev)
        idleUntil { question.text.isNotEmpty() }
        assertEquals("周末你更愿意：", question.text.toString())
        // The first question has no previous one, so back is hidden.
        assertEquals(View.GONE, prev.visibility)
        tap(a)
        tap(a)
        // back to question 2: its answer A is shown again
        prev.performClick()
        assertEquals("在新集体中你通常：", question.text.toString())
        assertTrue(a.isSelected && !b.isSelected)
        // E E E, N N N, T T T, J J J
        tap(a); tap(a)
        repeat(3) { tap(b) }
        repeat(6) { tap(a) }
        idleUntil { shadowOf(q).nextStartedActivity?.also { assertEquals(MbtiResultActivity::class.java.name, it.component!!.className) } != null }
        // The question screen finishes itself once it has started the result screen.
        assertTrue(q.isFinishing)

        // Built without an intent, so the result shown comes from what the quiz stored.
        val result = Robolectric.buildActivity(MbtiResultActivity::class.java).setup().get()
        assertTrue(result.findViewById<TextView>(R.id.tv_result_title).text.startsWith("ENTJ"))
        assertEquals(100, result.findViewById<ProgressBar>(R.id.progress_e).progress)
        assertEquals(0, result.findViewById<ProgressBar>(R.id.progress_i).progress)
        assertEquals(100, result.findViewById<ProgressBar>(R.id.progress_n).progress)
        assertEquals(100, result.findViewById<ProgressBar>(R.id.progress_t).progress)
        assertEquals(100, result.findViewById<ProgressBar>(R.id.progress_j).progress)
        assertEquals(2, result.findViewById<RecyclerView>(R.id.recycler_mbti_result).adapter!!.itemCount)

        result.findViewById<View>(R.id.tv_zy).performClick()
        val toMajors = shadowOf(result).nextStartedActivity
        assertEquals("mbti", toMajors.getStringExtra("path"))
        assertEquals("ENTJ", toMajors.getStringExtra("type"))
        val majors = Robolectric.buildActivity(CareerMajorActivity::class.java, toMajors).setup().get()
        val list = majors.findViewById<RecyclerView>(R.id.recycler_career)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue((list.adapter as CareerMajorAdapter).data.all { it.subjectName.isNotEmpty() })

        // the result is kept: the home opens it directly; clearing it sends the home back to the intro
        assertEquals(MbtiResultActivity::class.java.name, homeClick(R.id.ll_mbti).component!!.className)
        result.findViewById<View>(R.id.tv_again).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { result.isFinishing }
        assertEquals(MbtiIntroActivity::class.java.name, homeClick(R.id.ll_mbti).component!!.className)
    }
}
