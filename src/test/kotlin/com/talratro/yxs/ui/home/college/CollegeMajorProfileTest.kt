/*
 * Covers a college's majors screen, its brochure list with the brochure page, and the message
 * shown for an unknown college. Each screen is built from an intent holding a single extra from
 * the intent helper. Before each test, TestServer.server is read ahead of any activity. The
 * brochure test follows the started intent into CollegeProfileDetailsActivity and checks the HTML
 * loaded into its WebView.
 */
package com.talratro.yxs.ui.home.college

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CollegeMajorProfileTest {

    @Before
    fun server() {
        TestServer.server
    }


    /**
     * Builds an intent for cls that carries one String extra under key.
     */
    private fun intent(cls: Class<*>, key: String, value: String) =
        Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtra(key, value)

    /** J20 (majors): a college's majors, grouped by category (API college/major). */
    @Test
    fun collegeMajorsAreGroupedByCategory() {
        val activity = Robolectric.buildActivity(CollegeMajorActivity::class.java,
            intent(CollegeMajorActivity::class.java, "collegeId", "10459")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_major)
        // The adapter appears after the response, so rows are read after this wait.
        idleUntil { list.adapter != null }
        val names = (0 until list.adapter!!.itemCount).map { list.item(it).findViewById<TextView>(R.id.tv_major_name).text.toString() }
        // names.toString() is the failure message, so a failing run shows the groups that were
        // found.
        assertTrue(names.toString(), names.contains("工学"))
        // Each category row holds its own child list of majors, and 工学 must list at least 2.
        val children = list.item(names.indexOf("工学")).findViewById<RecyclerView>(R.id.recycler_major_child)
        assertTrue(children.adapter!!.itemCount >= 2)
    }

    /** J20 (brochures): the list of a college's brochures opens one; its page shows the brochure's HTML. */
    @Test
    fun brochureListOpensBrochurePage() {
        val activity = Robolectric.buildActivity(CollegeProfileActivity::class.java,
            intent(CollegeProfileActivity::class.java, "collegeId", "10459")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_zsjz)
        idleUntil { list.adapter != null }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("郑州大学2025年普通本科招生章程", list.item(0).findViewById<TextView>(R.id.tv_college_name).text.toString())
        list.item(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CollegeProfileDetailsActivity::class.java.name, started.component!!.className)
        // The brochure is passed on by profileId, and the details screen is built from this same
        // intent.
        assertEquals("p10459-2025", started.getStringExtra("profileId"))

        val details = Robolectric.buildActivity(CollegeProfileDetailsActivity::class.java, started).setup().get()
        val web = details.findViewById<WebView>(R.id.web_details)
        // The shadow records the last loadDataWithBaseURL call. Its data is the brochure's HTML,
        // which must contain 第一条.
        idleUntil { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("第一条"))
    }

    /** An unknown college shows the server's message and the error state. */
    @Test
    fun unknownCollegeShowsServerMessage() {
        // The id "nope" has no college. Only the toast is checked, with no view state asserted.
        Robolectric.buildActivity(CollegeMajorActivity::class.java,
            intent(CollegeMajorActivity::class.java, "collegeId", "nope")).setup()
        // Reads null until a toast has been shown, so the wait ends at the server's message.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("院校不存在", ShadowToast.getTextOfLatestToast())
    }
}
