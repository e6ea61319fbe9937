/*
 * Checks the score gate in front of the probability page and the smart-fill page. Out-of-range or
 * unparsable scores must start nothing. The boundary scores must start the result screen with the
 * score as an Int extra. Each refused case checks that no intent was recorded, and for the
 * probability page the toast text is checked too.
 */
package com.talratro.yxs.ui.home.lqgl

import android.widget.EditText
import android.widget.TextView
import com.talratro.yxs.R
import com.talratro.yxs.ui.home.znxx.ZnxxActivity
import com.talratro.yxs.ui.home.znxx.ZnxxResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The score checks before J27 (LqglActivity) and J28 (ZnxxActivity) start: only a score from 1 to 750 goes on. */
@RunWith(RobolectricTestRunner::class)
class ScoreRangeTest {

    @Test
    fun lqglRefusesScoresOutsideTheRangeWithTheCodesMessage() {
        val activity = Robolectric.buildActivity(LqglActivity::class.java).setup().get()
        val score = activity.findViewById<EditText>(R.id.et_score)
        val start = activity.findViewById<TextView>(R.id.tv_start)
        // 751 is one above the top and 0 one below the bottom. 99999999999 has eleven digits, more
        // than Int.MAX_VALUE (2147483647) can hold.
        for (bad in listOf("751", "0", "99999999999")) {
            score.setText(bad)
            Thread.sleep(250)
            start.performClick()
            assertEquals("请输入0-750以内的高考分数", ShadowToast.getTextOfLatestToast())
            // null means the click recorded no started activity at all.
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        // 750 is the top of the range and must be accepted.
        score.setText("750")
        Thread.sleep(250)
        start.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LqglResultActivity::class.java.name, intent.component!!.className)
        // getIntExtra falls back to 0, so a missing extra fails this check rather than passes.
        assertEquals(750, intent.getIntExtra("score", 0))
    }

    @Test
    fun znxxStartsOnlyForAScoreInRange() {
        val activity = Robolectric.buildActivity(ZnxxActivity::class.java).setup().get()
        val score = activity.findViewById<EditText>(R.id.et_score)
        val start = activity.findViewById<TextView>(R.id.tv_start)
        // 800 is above 750, so the page must record no start.
        score.setText("800")
        start.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        score.setText("99999999999")    // too long for a number
        Thread.sleep(250)
        start.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        // 1 is the lowest accepted score.
        score.setText("1")
        Thread.sleep(250)
        start.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ZnxxResultActivity::class.java.name, intent.component!!.className)
        // Because the default of getIntExtra is 0, reading 1 shows the extra was set.
        assertEquals(1, intent.getIntExtra("score", 0))
    }
}
