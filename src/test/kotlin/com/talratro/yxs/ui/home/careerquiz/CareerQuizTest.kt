package com.talratro.yxs.ui.home.careerquiz

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.common.web.WebAgreemantActivity
import com.talratro.yxs.ui.home.vip.home.VipIntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** J41: the career test on the external test host, behind the VIP gate; the exam key is stored and the report shown. */
@RunWith(RobolectricTestRunner::class)
class CareerQuizTest {

    /**
     * A non-VIP account sees the VIP offer instead of the test. Once VIP, the user answers the six
     * questions and is sent to the report page.
     */
    @Test
    fun vipTakesTheTestAndSeesTheReport() {
        TestServer.server
        Session.guest()
        Session.login("13800138041")     // a fresh account: not VIP
        var home = Robolectric.buildActivity(CareerQuizActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ll_open_vip).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.ll_career).visibility)
        home.findViewById<View>(R.id.ll_open_vip).performClick()
        assertEquals(VipIntroActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // The account switches back to the default one and is made VIP. The activity is built anew
        // so the gate is read again.
        Session.login()
        Session.vip()
        home = Robolectric.buildActivity(CareerQuizActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ll_career).visibility)
        home.findViewById<View>(R.id.tv_result).performClick()
        // No paper has been posted yet, so there is no stored exam key and the result link only
        // shows a toast.
        assertEquals("暂无测评结果", ShadowToast.getTextOfLatestToast())
        home.findViewById<View>(R.id.tv_play).performClick()
        val toQ = shadowOf(home).nextStartedActivity
        assertEquals(CareerQuizQuestionActivity::class.java.name, toQ.component!!.className)

        val q = Robolectric.buildActivity(CareerQuizQuestionActivity::class.java, toQ).setup().get()
        val question = q.findViewById<TextView>(R.id.tv_question)
        fun rb(id: Int) = q.findViewById<RadioButton>(id)
        idleUntil { question.text.isNotEmpty() }
        // The title is the position plus one over the paper's size, e.g. 1/6 on the first of six.
        // There is no "previous" on the first question.
        assertEquals("1/6", q.centerTitleText.text.toString())
        assertEquals(View.GONE, q.findViewById<View>(R.id.tv_prov).visibility)
        // Picking an answer moves on to the next question, so two taps land on question 3.
        rb(R.id.rb_a).performClick()
        rb(R.id.rb_b).performClick()
        assertEquals("3/6", q.centerTitleText.text.toString())
        q.findViewById<View>(R.id.tv_prov).performClick()
        assertEquals("2/6", q.centerTitleText.text.toString())
        // Going back keeps the earlier answer: rb_b is still selected on question 2.
        assertTrue(rb(R.id.rb_b).isSelected)
        // Re-picking on question 2 and answering question 3 leads to question 4.
        rb(R.id.rb_b).performClick()
        rb(R.id.rb_c).performClick()
        // question 4 has two answers
        assertEquals(View.INVISIBLE, rb(R.id.rb_c).visibility)
        rb(R.id.rb_a).performClick()
        rb(R.id.rb_b).performClick()
        // Question 6 is the last one, so answering it posts the paper.
        rb(R.id.rb_e).performClick()
        var report: String? = null
        // The report opens only after the host answers the paper, so the started-activity record
        // is polled rather than read once.
        idleUntil {
            shadowOf(q).nextStartedActivity?.let {
                assertEquals(WebAgreemantActivity::class.java.name, it.component!!.className)
                report = it.getStringExtra("url")
            } != null
        }
        // The report URL calls the test host's Download action and carries the exam key returned
        // for the paper.
        assertTrue(report, report!!.startsWith(TestServer.server.url() + "/DingZhi/gy/Ajax.aspx?func=Download") && report!!.contains("examkey=EK"))
        val page = URL(java.net.URI(report).toASCIIString()).readText()  // as the WebView sends it: percent-encoded
        assertTrue(page, page.contains("的职业测评结果") && page.contains("我喜欢把一件事情做完后再做另一件事。：A"))

        // the stored exam key opens the same report from the test's home
        home = Robolectric.buildActivity(CareerQuizActivity::class.java).setup().get()
        // A new home activity reads the stored key, so its link must equal the URL the quiz
        // opened.
        home.findViewById<View>(R.id.tv_result).performClick()
        assertEquals(report, shadowOf(home).nextStartedActivity.getStringExtra("url"))
    }

    /** A paper that does not land (the host refuses it, or refuses a guest's exam key) closes the loading dialog; it can be posted again. */
    @Test
    fun failedPaperClosesTheLoadingDialog() {
        TestServer.server
        Session.guest()
        val q = Robolectric.buildActivity(CareerQuizQuestionActivity::class.java).setup().get()
        val vm = ViewModelProvider(q)[CareerQuizQuestionViewModel::class.java]
        idleUntil { q.findViewById<TextView>(R.id.tv_question).text.isNotEmpty() }
        // Moving five times reaches the sixth and last question, with the others left unanswered.
        repeat(5) { vm.nextQuestion() }
        vm.updateProgress()
        q.findViewById<RadioButton>(R.id.rb_a).performClick()      // the last answer, the others left open
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        idleUntil { ShadowToast.getTextOfLatestToast() == "请完成全部题目" }
        assertFalse(loading.isShowing)
        // Once every entry in submitList has an answer, the host's completeness check passes and
        // only the guest's exam key is left to be refused.
        vm.submitList.forEach { it.answer = "A" }
        q.findViewById<RadioButton>(R.id.rb_a).performClick()      // taken now, but a guest's exam key is refused
        assertTrue(loading.isShowing)
        idleUntil { ShadowToast.getTextOfLatestToast() == "请先登录" }
        assertFalse(loading.isShowing)
        // isPost is true again after the second refusal as well.
        assertTrue(vm.isPost)
        q.state!!.stateView(NetState.showError)!!.performClick()     // retry reloads the paper, the answers stay
        idleUntil { q.state?.status == NetState.showContent }
        // There are still six entries, one per question, so the reload did not add a second copy
        // of the paper.
        assertEquals(6, vm.submitList.size)
    }

    /**
     * An empty data list from the career test host ends on the empty state, not on an error.
     */
    @Test
    fun paperWithoutQuestionsShowsTheEmptyPage() {
        // the career test host answers (in its own shape) a paper without questions
        TestServer.server.answerNext("GET", "/DingZhi/gy/Ajax.aspx", 200, null, mapOf("code" to "0", "msg" to "成功", "data" to emptyList<Any>()))
        val q = Robolectric.buildActivity(CareerQuizQuestionActivity::class.java).setup().get()
        idleUntil { q.state?.status == NetState.showEmpty }
    }
}
