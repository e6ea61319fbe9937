/*
 * Walks the Holland quiz through real activities under Robolectric, building each screen from the
 * intent the previous one started, and checks the result tops, the chart page hand-off and the
 * majors list. The first test's order matters: the result must be stored before the home can open
 * it directly, and clearing it comes last. The other tests run the question screen alone for a
 * failed and a refused submit.
 */
package com.talratro.yxs.ui.mycareerquiz

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.drawables.widget.state.ViewState
import com.talratro.yxs.R
import com.talratro.yxs.bean.careerquiz.hld.HldItemBean
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.mycareerquiz.hld.HldIntroActivity
import com.talratro.yxs.ui.mycareerquiz.hld.HldQActivity
import com.talratro.yxs.ui.mycareerquiz.hld.HldQViewModel
import com.talratro.yxs.ui.mycareerquiz.hld.HldResultActivity
import com.talratro.yxs.ui.mycareerquiz.major.CareerMajorActivity
import com.talratro.yxs.widget.EchartsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J43: home -> Holland intro -> yes/no questions (back) -> result (six scores on the chart page, top three types) -> majors. */
@RunWith(RobolectricTestRunner::class)
class HldQuizTest {

    /**
     * A fresh home is built on each call, so the returned intent shows where the Holland entry
     * leads at that moment: the intro or the stored result.
     */
    private fun homeClick(): Intent {
        val home = Robolectric.buildActivity(MyCareerQuizHomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.ll_hld).performClick()
        return shadowOf(home).nextStartedActivity
    }

    /** clickWithTrigger ignores a second tap on the same view within 200 ms */
    private fun tap(v: View) {
        // Sleeping before every click, the first one included, keeps any two taps at least 210 ms
        // apart, 10 ms past that window.
        Thread.sleep(210)
        v.performClick()
    }

    @Test
    fun answerSeeChartTypesAndMajorsThenClear() {
        // The value is unused; reading the property only runs its initialization before any screen
        // asks for data.
        TestServer.server
        val toIntro = homeClick()
        assertEquals(HldIntroActivity::class.java.name, toIntro.component!!.className)
        val intro = Robolectric.buildActivity(HldIntroActivity::class.java, toIntro).setup().get()
        intro.findViewById<View>(R.id.tv_submit).performClick()
        val toQ = shadowOf(intro).nextStartedActivity
        assertEquals(HldQActivity::class.java.name, toQ.component!!.className)

        val q = Robolectric.buildActivity(HldQActivity::class.java, toQ).setup().get()
        val question = q.findViewById<TextView>(R.id.tv_question)
        val yes = q.findViewById<TextView>(R.id.tv_yes)
        val no = q.findViewById<TextView>(R.id.tv_no)
        idleUntil { question.text.isNotEmpty() }
        assertEquals("我喜欢修理电器或自行车", question.text.toString())
        tap(yes)            // 1 R
        tap(no)             // 2 R
        // Back from question 3 must show question 2 with No still selected; the next No answers
        // question 2 again.
        tap(q.findViewById(R.id.tv_prev))
        assertEquals("我喜欢户外体力活动", question.text.toString())
        assertTrue(no.isSelected && !yes.isSelected)
        tap(no)
        tap(yes); tap(yes)  // 3, 4 I
        repeat(4) { tap(no) } // 5..8 A, S
        tap(yes); tap(yes)  // 9, 10 E
        tap(no); tap(no)    // 11, 12 C: the last answer submits
        idleUntil { shadowOf(q).nextStartedActivity?.also { assertEquals(HldResultActivity::class.java.name, it.component!!.className) } != null }

        // No intent is passed, so the tops read here come from the stored result rather than from
        // extras.
        val result = Robolectric.buildActivity(HldResultActivity::class.java).setup().get()
        assertEquals("I", result.findViewById<TextView>(R.id.tv_result_one).text.toString())
        assertEquals("E", result.findViewById<TextView>(R.id.tv_result_two).text.toString())
        assertEquals("R", result.findViewById<TextView>(R.id.tv_result_three).text.toString())
        // the chart view loads its own page and hands it the scores once the page is ready
        val chart = result.findViewById<EchartsView>(R.id.web_echarts)
        val shadow = shadowOf(chart as WebView)
        assertEquals(EchartsView.CHART_URL, shadow.lastLoadedUrl)
        // Robolectric's WebView shadow runs no page, so the test fires page-finished itself to
        // trigger the call that hands over the scores.
        shadow.webViewClient.onPageFinished(chart, EchartsView.CHART_URL)
        val js = shadow.lastEvaluatedJavascript
        // The scores arrive as a JSON string quoted inside the call, hence the escaped quotes; the
        // script is the failure message so a mismatch shows it.
        assertTrue(js, js.startsWith("refreshChart(") && js.contains("{\\\"score\\\":2,\\\"type\\\":\\\"I\\\"}"))
        // With no script run, reading the bundled page checks that the function named in the call
        // exists there.
        val page = result.assets.open("hld_chart.html").bufferedReader().readText()
        assertTrue(page.contains("function refreshChart(json)"))

        result.findViewById<View>(R.id.tv_zy).performClick()
        val toMajors = shadowOf(result).nextStartedActivity
        assertEquals("hld", toMajors.getStringExtra("path"))
        assertEquals("I", toMajors.getStringExtra("type"))
        val majors = Robolectric.buildActivity(CareerMajorActivity::class.java, toMajors).setup().get()
        val list = majors.findViewById<RecyclerView>(R.id.recycler_career)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }

        // With a result stored, the home's entry opens the result screen, not the intro.
        assertEquals(HldResultActivity::class.java.name, homeClick().component!!.className)
        result.findViewById<View>(R.id.tv_again).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { result.isFinishing }
        assertEquals(HldIntroActivity::class.java.name, homeClick().component!!.className)
    }

    /** A failed submit closes the loading dialog; the submit row sends the paper again and the result opens once. */
    @Test
    fun failedSubmitIsRetriedFromTheSubmitRow() {
        // The submit is made to fail with the server message that the toast check below waits for.
        TestServer.server.answerNext("POST", "/v3/hld/addQuestionAndOption", 500, "服务器繁忙", null)
        val q = Robolectric.buildActivity(HldQActivity::class.java).setup().get()
        idleUntil { q.findViewById<TextView>(R.id.tv_question).text.isNotEmpty() }
        repeat(12) { tap(q.findViewById(R.id.tv_yes)) }  // the last answer submits
        idleUntil { ShadowToast.getTextOfLatestToast() == "服务器繁忙" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Drains every intent started so far, so the list built after the retry holds only what
        // the retry started.
        while (shadowOf(q).nextStartedActivity != null) continue
        tap(q.findViewById(R.id.ll_submit))
        idleUntil { q.isFinishing }
        // Exactly one result start in this list shows the retry opened the result once.
        val started = generateSequence { shadowOf(q).nextStartedActivity }.map { it.component!!.className }.toList()
        assertEquals(listOf(HldResultActivity::class.java.name), started)
    }

    /** A refused paper leaves the quiz on its submit/retry row (ViewState.ERROR) with the server's message. */
    @Test
    fun refusedAnswersGiveErrorState() {
        TestServer.server
        val q = Robolectric.buildActivity(HldQActivity::class.java).setup().get()
        val vm = ViewModelProvider(q).get(HldQViewModel::class.java)
        val states = mutableListOf<ViewState>()
        vm.state.observeForever { states.add(it) }
        // Question id 99 is not in the paper, so the submit is refused and the server's message
        // names that id.
        vm.addQuestionAndOption(listOf(HldItemBean(99, 1)))
        idleUntil { states.lastOrNull() == ViewState.ERROR }
        assertEquals(listOf(ViewState.LOADING, ViewState.ERROR), states)
        assertEquals("题目不存在：99", vm.mException.value!!.message)
    }
}
