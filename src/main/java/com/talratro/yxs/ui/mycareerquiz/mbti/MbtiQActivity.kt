/*
 * Runs a two-choice MBTI quiz. A view model loads the questions, and the activity shows them one
 * at a time, storing each A or B answer in mbtiItems. When the last question is answered, the
 * answers are submitted and the activity waits for the result. showQuestion builds the answer list
 * and wires the option and back listeners, while updateSelection refreshes the highlight and
 * back-button visibility for currentIndex. The result is saved as JSON in a preference before the
 * result screen opens.
 */
package com.talratro.yxs.ui.mycareerquiz.mbti

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.careerquiz.mbti.MbtiItemBean
import com.talratro.yxs.bean.careerquiz.mbti.MbtiQBean
import com.talratro.yxs.bean.careerquiz.mbti.MbtiResultBean

import com.drake.channel.receiveTag
import app.core.common.util.ScreenUtils
import app.util.clickWithTrigger
import app.ui.drawables.widget.LoadingDialog
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.core.main.prefs.PreferenceDelegate
import kotlinx.android.synthetic.main.activity_mbti_q.*

class MbtiQActivity : BaseVMActivity() {

    // Holds one entry per question, numbered from 1 and starting with answer "C". updateSelection
    // treats "C" as unanswered, so neither option is highlighted.
    val mbtiItems = arrayListOf<MbtiItemBean>()


    // Backed by a preference under "mbti_career_result". submitAnswers writes the Gson-serialized
    // result here before starting MbtiResultActivity.
    var mbti_result: String by PreferenceDelegate("mbti_career_result", "")

    private lateinit var mbtiQViewModel: MbtiQViewModel
    // This is a zero-based index shared by the question list and mbtiItems.
    var currentIndex = 0   // 当前题目
    private lateinit var loadingDialog: LoadingDialog


    override fun getLayout() = R.layout.activity_mbti_q

    // Indexes mbtiItems, so it must only run after showQuestion has filled the list. Call it after
    // every change to currentIndex.
    private fun updateSelection() {
        // 第一题不能返回上一题
        if (currentIndex == 0) {
            tv_prev.visibility = View.GONE
        } else {
            tv_prev.visibility = View.VISIBLE
        }
        // 回显当前题目的选项（上一题/下一题）
        if (mbtiItems[currentIndex].userAnswer == "A") {
            tv_a.isSelected = true
            tv_b.isSelected = false
        } else if (mbtiItems[currentIndex].userAnswer == "B") {
            tv_a.isSelected = false
            tv_b.isSelected = true
        } else {
            tv_a.isSelected = false
            tv_b.isSelected = false
        }
    }

    // 设置选项可以点击与否
    private fun setOptionsClickable(clickable: Boolean) {
        tv_a.isClickable = clickable
        tv_b.isClickable = clickable
    }

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "MBTI职业性格测试")

        mbtiQViewModel = createViewModel()
        loadingDialog = LoadingDialog(this, "正在进行结果分析")
        // The state layout starts in loading, and its refresh action asks the view model to load
        // the questions again.
        state = StateLayoutBinder.bind(view_content)
        state!!.apply {
            onRefresh {
                mbtiQViewModel.loadMbtiQuestions()
            }
            showLoading()
        }

        // Each question list emitted here is passed to showQuestion, which builds the answer
        // entries and shows the question at currentIndex.
        mbtiQViewModel.questionsLiveData.observe(this, Observer {
            showQuestion(it)
        })

        // Closes the quiz when another screen sends this tag through the channel.
        receiveTag("clearMBTICareerQuiz") {
            finish()
        }


    }

    private fun submitAnswers() {
        loadingDialog.show()
        mbtiQViewModel.submitMbtiAnswers(mbtiItems)
        // Clears any earlier observer before adding a new one. Without this, repeated submits
        // would stack observers, and one result would open the result screen several times.
        mbtiQViewModel.resultLiveData.removeObservers(this)
        mbtiQViewModel.resultLiveData.observe(this, Observer<MbtiResultBean> {
            mbti_result = Gson().toJson(it)
            startActivity(Intent(this, MbtiResultActivity::class.java))
            loadingDialog.dismiss()
            finish()
        })
    }

    override fun onError(throwable: Throwable) {
        loadingDialog.dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun showQuestion(questions: List<MbtiQBean>) {
        // 初始化选项列表
        repeat(questions.size) { index ->
            mbtiItems.add(MbtiItemBean(index + 1, "C"))
        }
        // Runs while currentIndex is still 0, so the back button is hidden and no option is
        // selected.
        updateSelection()
        // 动态解析与展示第一道题内容
        tv_question.text = questions[currentIndex].questionContent
        tv_a.text =
            questions[currentIndex].optionList[0].questionOption + ":" + questions[currentIndex].optionList[0].optionContent
        tv_b.text =
            questions[currentIndex].optionList[1].questionOption + ":" + questions[currentIndex].optionList[1].optionContent

        // Answering the last question disables both options and submits instead of advancing. For
        // example, with 10 questions, an answer at currentIndex 9 gives 9 + 1 == 10, which
        // triggers the submit.
        tv_a.clickWithTrigger {
            // 记录操作
            mbtiItems[currentIndex].userAnswer = "A"
            if (currentIndex + 1 == questions.size) {
                setOptionsClickable(false)
                submitAnswers()
            } else {
                currentIndex++
                updateSelection()
                // 解析下一题
                tv_question.text = questions[currentIndex].questionContent
                tv_a.text =
                    questions[currentIndex].optionList[0].questionOption + ":" + questions[currentIndex].optionList[0].optionContent
                tv_b.text =
                    questions[currentIndex].optionList[1].questionOption + ":" + questions[currentIndex].optionList[1].optionContent
            }
        }
        // Does the same as the A handler but records "B".
        tv_b.clickWithTrigger {
            mbtiItems[currentIndex].userAnswer = "B"
            if (currentIndex + 1 == questions.size) {
                setOptionsClickable(false)
                submitAnswers()
            } else {
                currentIndex++
                updateSelection()
                tv_question.text = questions[currentIndex].questionContent
                tv_a.text =
                    questions[currentIndex].optionList[0].questionOption + ":" + questions[currentIndex].optionList[0].optionContent
                tv_b.text =
                    questions[currentIndex].optionList[1].questionOption + ":" + questions[currentIndex].optionList[1].optionContent
            }
        }

        // 上一题
        tv_prev.setOnClickListener {
            // The back button is only visible when currentIndex is above 0, because
            // updateSelection hides it on the first question. Going back re-highlights the answer
            // already stored for the earlier question.
            currentIndex--
            tv_question.text = questions[currentIndex].questionContent
            tv_a.text =
                questions[currentIndex].optionList[0].questionOption + ":" + questions[currentIndex].optionList[0].optionContent
            tv_b.text =
                questions[currentIndex].optionList[1].questionOption + ":" + questions[currentIndex].optionList[1].optionContent
            updateSelection()
        }
    }


    private fun showExitDialog() {
        val dialog = AlertDialog.Builder(this).setTitle("现在退出做题记录将会删除，是否现在退出？")
            .setPositiveButton("是") { dialog, _ ->
                dialog.dismiss()
                finish()
            }.setNegativeButton("否") { dialog, _ ->
                dialog.dismiss()
            }.show()
        // Changes the window attributes only after show() has returned.
        val params = dialog.window!!.attributes
        // Sets the dialog width to nine tenths of the screen using integer math. For example, 1080
        // px * 9 / 10 = 972 px.
        params.width = ScreenUtils.getScreenWidth(this) * 9 / 10
        params.gravity = Gravity.CENTER
        dialog.window!!.attributes = params
    }

    // System back opens the exit confirmation instead of closing the activity directly.
    override fun onBackPressedSupport() {
        showExitDialog()
    }

    // The toolbar back arrow uses the same confirmation dialog.
    override fun onLeftBackPress() {
        showExitDialog()
    }
}
