/*
 * Checks the batch line screen for province 41: the province label, an outer list with one item
 * per year (newest first), and in each year a header row plus an inner list of batch rows. The
 * same three column ids serve both the header and each row.
 */
package com.talratro.yxs.ui.home.batchline

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatchlineDetailsTest {


    /**
     * Reads a TextView child by id as a String. It is used on year items and on inner rows alike.
     */
    private fun android.view.View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** J23: the chosen province's batch lines, newest year first, one row per batch and a column per subject. */
    @Test
    fun batchLinesOfTheProvinceByYear() {
        // The province is set before the activity is built because the screen reads it during
        // setup. The label check below expects 河南 for 41.
        Session.province(41)
        val activity = Robolectric.buildActivity(BatchlineDetailsActivity::class.java).setup().get()
        assertEquals("河南", activity.findViewById<TextView>(R.id.tv_province).text.toString())
        val years = activity.findViewById<RecyclerView>(R.id.recycler_batchline)
        // The adapter is attached only once the data has arrived, so rows are read after that.
        idleUntil { years.adapter != null }
        assertEquals(2, years.adapter!!.itemCount)
        // Position 0 is the newest year, 2024, and position 1 is 2023.
        val y2024 = years.item(0)
        assertEquals("2024", y2024.text(R.id.tv_year))
        assertEquals(listOf("批次", "理科", "文科"), listOf(y2024.text(R.id.tv_title_a), y2024.text(R.id.tv_title_b), y2024.text(R.id.tv_title_c)))
        // Each year item holds its own inner list; its first row is the first batch with one score
        // per subject column.
        val rows = y2024.findViewById<RecyclerView>(R.id.recycler_batchline_inner)
        val first = rows.item(0)
        assertEquals(listOf("本科一批", "511", "521"), listOf(first.text(R.id.tv_title_a), first.text(R.id.tv_title_b), first.text(R.id.tv_title_c)))
        assertEquals("2023", years.item(1).text(R.id.tv_year))
    }
}
