/*
 * Checks the admission-score lookup. A name search narrows the college list, a pick opens the
 * details page, and the subject popup reloads the scores. The home view model is loaded and waited
 * on first, because the details page needs what it stores. A reload is detected by a new adapter
 * instance replacing the old one.
 */
package com.talratro.yxs.ui.home.enrollscore

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.clickAt
import com.talratro.yxs.ui.main.home.HomeViewModel
import com.talratro.yxs.widget.ClearableEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J25: find a college by name and see its past admission scores, by subject. */
@RunWith(RobolectricTestRunner::class)
class EnrollscoreTest {


    @Test
    fun searchedCollegeShowsScoresPerSubject() {
        TestServer.server
        Session.province()
        val home = HomeViewModel()              // the home page stores the province's subjects (batchTypeData)
        home.loadExtraData()
        // provinceNameData being set is taken as the sign that loadExtraData has finished.
        idleUntil { home.provinceNameData.value != null }

        val colleges = Robolectric.buildActivity(EnrollscoreCollegeActivity::class.java).setup().get()
        val list = colleges.findViewById<RecyclerView>(R.id.recycler_college)
        // Waiting for more than one college first means the full list is shown, so a drop to one
        // below can come only from the search.
        idleUntil { (list.adapter?.itemCount ?: 0) > 1 }
        // With this server's colleges, "郑州" matches exactly one.
        colleges.findViewById<ClearableEditText>(R.id.et_college).setText("郑州")
        idleUntil { list.adapter!!.itemCount == 1 }
        list.clickAt(0)
        val toDetails = shadowOf(colleges).nextStartedActivity
        assertEquals(EnrollscoreDetailsActivity::class.java.name, toDetails.component!!.className)

        val details = Robolectric.buildActivity(EnrollscoreDetailsActivity::class.java, toDetails).setup().get()
        val scores = details.findViewById<RecyclerView>(R.id.recycler_batchline)
        idleUntil { (scores.adapter?.itemCount ?: 0) > 0 }
        val subject = details.findViewById<TextView>(R.id.tv_subject)
        val first = subject.text.toString()
        // The adapter object is kept so the reload can be told apart by identity.
        val firstAdapter = scores.adapter

        details.findViewById<LinearLayout>(R.id.ll_subject).performClick()
        // The click above must have opened popupWindow, or !! throws. Row 1 picks a subject other
        // than the first.
        details.popupWindow!!.contentView.findViewById<RecyclerView>(R.id.recycler_pop).clickAt(1)
        assertNotEquals(first, subject.text.toString())
        // The label changes on the click, but the table gets a new adapter only when the new
        // scores arrive.
        idleUntil { scores.adapter !== firstAdapter }
        assertTrue(scores.adapter!!.itemCount > 0)
    }
}
