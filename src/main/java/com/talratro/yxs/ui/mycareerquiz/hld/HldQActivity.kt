/*
 * Runs the yes/no question flow of the Holland career interest test and submits the answers for
 * analysis. The questions observer sets up one answer slot per question, shows the question at
 * index, and wires the yes, no, previous and submit views. Answering the last question, or tapping
 * the submit area, locks the options and calls submitAnswers. submitAnswers sends items to the
 * view model, saves the returned result as JSON and opens the result screen once the state turns
 * CONTENT. index and items are shared by every click handler and refreshAnswerViews, so items must
 * be filled before any of them runs.
 */
package com.talratro.yxs.ui.mycareerquiz.hld

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.drake.channel.receiveTag
import app.util.NetStateHandler
import app.core.common.util.ScreenUtils
import app.util.clickWithTrigger
import app.ui.drawables.widget.LoadingDialog
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.ui.drawables.widget.state.ViewState
import app.core.main.prefs.PreferenceDelegate
import com.google.gson.Gson
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.careerquiz.hld.HldItemBean

class HldQActivity : BaseVMActivity() {


    /**
     * Zero-based position of the question on screen; it indexes both the question list and items.
     */
    var index: Int = 0
    /**
     * Holds one answer slot per question, numbered from 1: userAnswer 1 means yes, 0 means no and
     * 2 means unanswered.
     */
    val items: ArrayList<HldItemBean> = ArrayList()
    private lateinit var viewModel: HldQViewModel

    /**
     * Holds the analysis result as a JSON string in preferences, with an empty string as the
     * default.
     */
    var hldResult by PreferenceDelegate("hld_career_result", "")
    private lateinit var loadingDialog: LoadingDialog

    override fun getLayout(): Int {
        return R.layout.activity_hld_q
    }

    override fun init(bundle: Bundle?) {

        viewModel = ViewModelProvider(this).get(HldQViewModel::class.java)
        viewModel.mException.observe(this) { error ->
            toastMessage(error)
            onError(error)
        }
        // Skips state updates while the state layout is still null.
        viewModel.mState.observe(this) { state -> this.state?.let { NetStateHandler.updateState(state, it) } }

        loadingDialog = LoadingDialog(this, "正在进行结果分析")

        initTitleBar(findViewById(R.id.toolbar), "霍兰德职业兴趣测试")

        state = StateLayoutBinder.bind(findViewById(R.id.view_content))
        // Retrying from the state layout reloads the questions.
        state!!.onRefresh { viewModel.loadQuestions() }
        state!!.showLoading()


        // Reads questions[index] at once, so an empty list cannot be shown.
        viewModel.questions.observe(this, Observer { questions ->
            //绑定题干
            findViewById<TextView>(R.id.tv_question).text = questions[index].questionContent


            // answer 2 means not answered yet
            for (i in 1..questions.size) {
                // For example, 3 questions give slots numbered 1, 2 and 3, each with answer 2.
                items.add(HldItemBean(i, 2))
            }

            refreshAnswerViews()

            findViewById<TextView>(R.id.tv_yes).clickWithTrigger {

                items.get(index).userAnswer = 1
                // On the last question (index 9 of 10), the answers are submitted instead of
                // advancing, so index never passes the final slot.
                if (index + 1 == questions.size) {
                    setOptionsClickable(false)
                    submitAnswers()
                    return@clickWithTrigger
                }
                // index is advanced before the refresh, so the highlight shows the next question's
                // stored answer.
                ++index
                refreshAnswerViews()
                findViewById<TextView>(R.id.tv_question).text = questions[index].questionContent
            }

            findViewById<TextView>(R.id.tv_no).clickWithTrigger {

                items.get(index).userAnswer = 0

                if (index + 1 == questions.size) {
                    setOptionsClickable(false)
                    submitAnswers()
                }else {
                    ++index
                    refreshAnswerViews()
                    findViewById<TextView>(R.id.tv_question).text = questions[index].questionContent
                }


            }

            // refreshAnswerViews hides this view at index 0, so index does not go below zero.
            findViewById<TextView>(R.id.tv_prev).clickWithTrigger {
                --index
                findViewById<TextView>(R.id.tv_question).text = questions[index].questionContent
                refreshAnswerViews()
            }


            // Answers can be sent before every question is answered; skipped ones still carry 2.
            findViewById<LinearLayout>(R.id.ll_submit).clickWithTrigger {
                setOptionsClickable(false)
                submitAnswers()
            }




        })

        // A "clearHLDCareerQuiz" message from the channel closes this screen.
        receiveTag("clearHLDCareerQuiz") {
            finish()
        }

    }

    /**
     * Hides previous on the first question and highlights the option that matches the stored
     * answer; an answer of 2 clears both options.
     */
    private fun refreshAnswerViews() {

        if (index == 0) {
            findViewById<TextView>(R.id.tv_prev).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_prev).visibility = View.VISIBLE
        }


        when(items.get(index).userAnswer){
            0->{
                findViewById<TextView>(R.id.tv_no).isSelected = true
                findViewById<TextView>(R.id.tv_yes).isSelected = false
            }
            1->{
                findViewById<TextView>(R.id.tv_yes).isSelected = true
                findViewById<TextView>(R.id.tv_no).isSelected = false
            }
            else->{
                findViewById<TextView>(R.id.tv_no).isSelected = false
                findViewById<TextView>(R.id.tv_yes).isSelected = false
            }
        }

    }

    /**
     * Locks yes, no and previous so items cannot change while a submission runs; the submit area's
     * clickability is set by the state observer.
     */
    private fun setOptionsClickable(clickable: Boolean) {
        findViewById<TextView>(R.id.tv_yes).isClickable = clickable
        findViewById<TextView>(R.id.tv_no).isClickable = clickable
        findViewById<TextView>(R.id.tv_prev).isClickable = clickable
    }

    /**
     * The old observers are removed before observing again, so submitting again after an error
     * does not stack duplicate callbacks.
     */
    private fun submitAnswers() {
        loadingDialog.show()
        viewModel.addQuestionAndOption(items)
        viewModel.result.removeObservers(this)
        viewModel.state.removeObservers(this)
        viewModel.result.observe(this@HldQActivity, Observer {
            hldResult = Gson().toJson(it)
        })

        viewModel.state.observe(this, Observer { state->
            when(state){
                // While loading, the submit area stays visible but cannot be tapped.
                ViewState.LOADING -> {
                    findViewById<LinearLayout>(R.id.ll_submit).visibility= View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_submit).isClickable = false
                }

                // Finishing after opening the result screen keeps back from returning to the
                // questions.
                ViewState.CONTENT ->{
                    startActivity(Intent(this, HldResultActivity::class.java))
                    loadingDialog.dismiss()
                    finish()
                    return@Observer
                }

                // On error the submit area can be tapped again, so the same items can be resent.
                ViewState.ERROR -> {
                    loadingDialog.dismiss()
                    findViewById<LinearLayout>(R.id.ll_submit).visibility= View.VISIBLE
                    findViewById<ProgressBar>(R.id.progress_bar).visibility= View.INVISIBLE
                    findViewById<LinearLayout>(R.id.ll_submit).isClickable = true
                }
            }


        })
    }

    /**
     * Answers live only in items, so confirming the exit discards them.
     */
    private fun confirmExit() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("现在退出做题记录将会删除，是否现在退出？")
            .setPositiveButton("是") { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .setNegativeButton("否") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
        val layoutParams = dialog.window!!.attributes
        // For example, a screen 1080 px wide gives a dialog 972 px wide.
        layoutParams.width = ScreenUtils.getScreenWidth(this) * 9 / 10
        layoutParams.gravity = Gravity.CENTER
        dialog.window!!.attributes = layoutParams
    }


    /**
     * System back and the toolbar back (below) both go through the exit confirmation.
     */
    override fun onBackPressedSupport() {
        confirmExit()
    }

    override fun onLeftBackPress() {
        confirmExit()
    }


}
