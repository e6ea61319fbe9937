/*
 * Checks the college list with its filter drawer for province 41. Three extension helpers act on
 * the activity: names reads the visible names, tap selects a filter item by its text, and commit
 * applies the filters and waits for the expected row count. The tests follow the counts step by
 * step: 8 unfiltered, 4 for 河南, and 3 with two types added. A further test checks the selection
 * rules through provinceFilter and ispubFilter. The last test binds the two dialog adapters on
 * their own.
 */
package com.talratro.yxs.ui.home.college

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.bean.college.CollegeProvinceBean
import com.talratro.yxs.bean.college.CollegeTypeBean
import com.talratro.yxs.ui.home.college.adapter.ProvinceDialogAdapter
import com.talratro.yxs.ui.home.college.adapter.TypeDialogAdapter
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CollegeListActivityTest {


    /**
     * Reads the name text of each row from index 0 to itemCount minus 1.
     */
    private fun CollegeListActivity.names(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recycler_college)
        return (0 until list.adapter!!.itemCount).map { list.item(it).findViewById<TextView>(R.id.tv_college_name).text.toString() }
    }

    private fun CollegeListActivity.tap(grid: Int, text: String) {
        // Any grid id other than the first three falls to ispublicItems, so gv_ispublic is handled
        // by else.
        val items = when (grid) { R.id.gv_prov -> provinceItems; R.id.gv_type -> typeItems; R.id.gv_educationlevel -> educationLevelItems; else -> ispublicItems }
        // The row index is that item's position in the grid's item list. A text that is not in the
        // list gives -1.
        findViewById<RecyclerView>(grid).item(items.indexOfFirst { it.txt == text }).performClick()
    }

    /**
     * The filters take effect only on tv_commit, so taps before it do not change the list.
     */
    private fun CollegeListActivity.commit(expected: Int) {
        findViewById<View>(R.id.tv_commit).performClick()
        idleUntil { findViewById<RecyclerView>(R.id.recycler_college).adapter!!.itemCount == expected }
    }

    /** J18: all colleges, recommended first; the drawer's filters narrow the list; a recommended college opens its details. */
    @Test
    fun listFiltersAndOpensDetails() {
        Session.province(41)
        val activity = Robolectric.buildActivity(CollegeListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_college)
        idleUntil { list.adapter?.itemCount == 8 }
        // Recommended colleges come first, so row 0 carries the visible tv_ad marker.
        assertEquals(View.VISIBLE, list.item(0).findViewById<View>(R.id.tv_ad).visibility)

        activity.tap(R.id.gv_prov, "河南")
        // Choosing 河南 narrows the 8 colleges to 4.
        activity.commit(4)
        activity.tap(R.id.gv_type, "综合类")
        activity.tap(R.id.gv_type, "师范类")
        // The two types add up rather than replace each other: 综合类 plus 师范类 give 3 of the 4.
        activity.commit(3)
        assertEquals(setOf("郑州大学", "河南大学", "河南师范大学"), activity.names().toSet())

        // The row is found by name, because recommended-first ordering does not fix the position
        // of 郑州大学.
        list.item(activity.names().indexOf("郑州大学")).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CollegeDetailsActivity::class.java.name, started.component!!.className)
        assertEquals("10459", started.getStringExtra("collegeId"))
    }

    /** Filter rules: provinces and types add up (several at once), a second tap unselects, level/public are single; reset clears all. */
    @Test
    fun filterSelectionRules() {
        Session.province(41)
        val activity = Robolectric.buildActivity(CollegeListActivity::class.java).setup().get()
        idleUntil { activity.findViewById<RecyclerView>(R.id.recycler_college).adapter?.itemCount == 8 }
        activity.tap(R.id.gv_prov, "北京")
        activity.tap(R.id.gv_prov, "山东")
        // Provinces add up: 北京 and 山东 together give 4.
        activity.commit(4)
        activity.tap(R.id.gv_prov, "山东")
        // A second tap unselects 山东, leaving 2 colleges and the single value "11" in
        // provinceFilter.
        activity.commit(2)
        assertEquals("11", activity.provinceFilter)
        activity.tap(R.id.gv_ispublic, "民办")
        // These are single-choice: 公办 replaces 民办, so ispubFilter holds "1".
        activity.tap(R.id.gv_ispublic, "公办")
        assertEquals("1", activity.ispubFilter)
        activity.tap(R.id.gv_ispublic, "公办")
        // Tapping the selected item again clears the filter to "".
        assertEquals("", activity.ispubFilter)
        activity.findViewById<View>(R.id.tv_reset).performClick()
        // Reset clears every filter, so committing returns the full 8.
        activity.commit(8)
    }

    /** The province and type dialog lists bind their rows. */
    @Test
    fun dialogListsBindTheirRows() {
        val context = RuntimeEnvironment.getApplication()
        // Each adapter is given a single bean with only its name set, with no activity involved.
        val provinces = ProvinceDialogAdapter().apply { setList(listOf(CollegeProvinceBean().apply { collegeProvinceName = "河南" })) }
        val types = TypeDialogAdapter().apply { setList(listOf(CollegeTypeBean().apply { collegeTypeName = "综合类" })) }
        for ((adapter, text) in listOf(provinces to "河南", types to "综合类")) {
            // A layout manager is set so the RecyclerView can bind row 0. Both adapters put their
            // text into tv_item.
            val list = RecyclerView(context).also { it.layoutManager = LinearLayoutManager(context); it.adapter = adapter }
            assertEquals(text, list.item(0).findViewById<TextView>(R.id.tv_item).text.toString())
        }
    }
}
