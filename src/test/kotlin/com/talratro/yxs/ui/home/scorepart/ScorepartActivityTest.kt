/*
 * Checks the score-segment table. It opens on the newest year and first subject, marks the row
 * matching a typed score, and reloads when another year is chosen. A marked row is recognised by
 * its rl_item_wccx view having a background. A reload is recognised by the num column changing.
 */
package com.talratro.yxs.ui.home.scorepart

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import com.talratro.yxs.ui.home.scorepart.adapter.ScorepartAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScorepartActivityTest {


    /** J24: the newest year's table for the first subject; a 3-digit score marks its row; the year picker reloads the table. */
    @Test
    fun scoreTableMarksTypedScoreAndYearPickerReloads() {
        // Province 41 is set before the activity starts, so the table loads for it.
        Session.province(41)
        val activity = Robolectric.buildActivity(ScorepartActivity::class.java).setup().get()
        val table = activity.findViewById<RecyclerView>(R.id.recycler_scorepart)
        idleUntil { table.adapter?.itemCount ?: 0 > 0 }
        assertEquals("2024", activity.findViewById<TextView>(R.id.tv_year).text.toString())
        assertEquals("理科", activity.findViewById<TextView>(R.id.tv_subject).text.toString())
        val adapter = table.adapter as ScorepartAdapter
        // The table starts at a score of 720 here.
        assertEquals(720, adapter.data[0].score)

        // indexOfFirst gives -1 when no row has 690, so the test relies on the table containing
        // it.
        val row = adapter.data.indexOfFirst { it.score == 690 }
        activity.findViewById<EditText>(R.id.et_score).setText("690")
        // Marking follows the text change, so the wait polls the matching row's background.
        idleUntil { table.item(row).findViewById<android.view.View>(R.id.rl_item_wccx).background != null }
        assertEquals("690", table.item(row).findViewById<TextView>(R.id.tv_score).text.toString())
        // Row 0 stays unmarked, so only the matching row gets a background.
        assertNull(table.item(0).findViewById<android.view.View>(R.id.rl_item_wccx).background)
        // a score the table lacks marks the first row (the code's default position 0)
        activity.findViewById<EditText>(R.id.et_score).setText("999")
        idleUntil { table.item(0).findViewById<android.view.View>(R.id.rl_item_wccx).background != null }

        // The same adapter is updated in place, so identity cannot show the reload; the num values
        // are copied to compare against instead.
        val before = adapter.data.map { it.num }
        activity.findViewById<FrameLayout>(R.id.fl_year).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        val years = dialog.findViewById<RecyclerView>(R.id.recycler_dialog)
        // Item 1 in the year dialog is the next year down, 2023 here.
        years.item(1).performClick()
        assertEquals("2023", activity.findViewById<TextView>(R.id.tv_year).text.toString())
        // Choosing a year also clears the typed score.
        assertEquals("", activity.findViewById<EditText>(R.id.et_score).text.toString())
        // The reload shows as the rows' num values differing from the copy taken before.
        idleUntil { adapter.data.map { it.num } != before }
    }
}
