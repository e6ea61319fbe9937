package com.talratro.yxs.ui.home.careerquiz

import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J41 rules: the career test's paper is posted once from the last question; a refused paper can be posted again. */
@RunWith(RobolectricTestRunner::class)
class CareerQuizRulesTest {

    /** A paper the test host refuses shows its message and can be submitted again; the first question has no "previous". */
    @Test
    fun refusedPaperCanBeSubmittedAgain() {
        // Evaluated only for its side effect, so the test host is up before the first request goes
        // out.
        TestServer.server
        Session.guest()
        val vm = CareerQuizQuestionViewModel()
        vm.getQuestion()
        idleUntil { vm.SubjectList.value != null }
        // On the first question, previousQuestion keeps the position at 0 rather than going below
        // it.
        vm.previousQuestion()
        assertEquals(0, vm.position)
        repeat(5) { vm.nextQuestion() }
        assertEquals(5, vm.position)
        vm.nextQuestion()           // last question, nothing answered: submits once
        assertEquals("正在提交答案", vm.submitNotice.value)
        // isPost is false while the paper is out. It is true again once the refusal lands, and
        // that is what lets the paper be posted again.
        assertFalse(vm.isPost)
        idleUntil { vm.mException.value != null }
        assertEquals("请完成全部题目", vm.mException.value!!.message)
        assertTrue(vm.isPost)
    }
}
