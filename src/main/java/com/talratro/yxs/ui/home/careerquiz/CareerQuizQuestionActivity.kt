/*
 * Runs a career quiz that shows one question at a time, backed by CareerQuizQuestionViewModel. In
 * init, observers render the current question, its options and the progress title from the view
 * model. Checking a radio button records that answer at the view model's current position, then
 * advances. When examKeyData arrives, the activity opens a report page built from the user's exam
 * key and finishes itself. Both back paths show a confirmation dialog first.
 */
package com.talratro.yxs.ui.home.careerquiz

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.NetStateObserver
import com.talratro.yxs.R
import com.talratro.yxs.ui.common.web.WebAgreemantActivity
import app.api.YxsApiService
import app.core.common.util.ScreenUtils
import app.ui.drawables.widget.LoadingDialog
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.drake.channel.receiveTag
import kotlinx.android.synthetic.main.activity_career_quiz_question.*

class CareerQuizQuestionActivity: BaseVMActivity() {
  internal lateinit var viewModel: CareerQuizQuestionViewModel
  internal lateinit var loadingDailog: LoadingDialog

  // System back and toolbar back both lead to the same exit confirmation.
  override fun onBackPressedSupport() {
    showExitDialog()
  }

  override fun onLeftBackPress() {
    showExitDialog()
  }

  // "Yes" dismisses the dialog and finishes the activity, while "No" only dismisses it.
  private fun showExitDialog() {
    val dialog =  AlertDialog.Builder(this)
        .setTitle("现在退出做题记录将会删除，是否退出？")
        .setPositiveButton("是") { dialog, _ -> dialog.dismiss();finish() }
        .setNegativeButton("否") { dialog, _ -> dialog.dismiss() }
        .show()
    // The attributes are read after show(), so the window already exists. The width is 90% of the
    // screen: on a 1080 px screen, 1080*9/10 = 972 px.
    val params = dialog.window!!.attributes
    params.width = ScreenUtils.getScreenWidth(this)*9/10
    params.gravity = Gravity.CENTER
    dialog.window!!.attributes = params
  }

  override fun getLayout(): Int {
    return R.layout.activity_career_quiz_question
  }

  override fun init(savedInstanceState: Bundle?) {
    val quizViewModel = ViewModelProvider(this).get(CareerQuizQuestionViewModel::class.java)

    // An error closes the analysis loading dialog, shows a toast and is passed to onError.
    quizViewModel.mException.observe(this) { e ->
      loadingDailog.dismiss()
      toastMessage(e)
      onError(e)
    }

    quizViewModel.mState.observe(this, NetStateObserver(this))

    viewModel = quizViewModel
    loadingDailog = LoadingDialog(this,"正在进行结果分析")
    // The state layout starts in loading, and its refresh action asks the view model for questions
    // again.
    state = StateLayoutBinder.bind(flexlayout)
    state!!.apply {
      onRefresh { viewModel.getQuestion() }
      showLoading()
    }

    initTitleBar(toolbar, "")



    viewModel.ProgressText.observe(this){
      changeTitleCenter(it)
    }
    viewModel.CurrentSubject.observe(this) { question ->
      tv_question.text = question.q_TITLE
      // The previous-question link is hidden only on the first question.
      tv_prov.visibility = if (viewModel.position == 0) View.GONE else View.VISIBLE
      // Any answer already stored for this question is marked through isSelected, so stepping back
      // shows the earlier choice.
      val answer = viewModel.submitList[viewModel.position]
      selectAnswer(answer.answer)

      // Clearing the check before filling the options keeps the last question's choice from
      // staying checked. If this fires the change listener with -1, no branch matches it.
      rg_question.clearCheck()
      // The option count is compared as a string. For "2", options C to E become invisible but
      // keep their space. For any other value, the options are left unchanged.
      when (question.q_ANSWER_COUNT) {
        "5" -> {
          rb_a.text = question.bodY_data[0].option
          rb_b.text = question.bodY_data[1].option
          rb_c.text = question.bodY_data[2].option
          rb_d.text = question.bodY_data[3].option
          rb_e.text = question.bodY_data[4].option
          rb_c.visibility = View.VISIBLE
          rb_d.visibility = View.VISIBLE
          rb_e.visibility = View.VISIBLE
        }
        "2" -> {
          rb_a.text = question.bodY_data[0].option
          rb_b.text = question.bodY_data[1].option
          rb_c.visibility = View.INVISIBLE
          rb_d.visibility = View.INVISIBLE
          rb_e.visibility = View.INVISIBLE
        }
      }
    }

    viewModel.examKeyData.observe(this){
      loadingDailog.dismiss()
      viewModel.run {
        val key = userData.user.examKey
        // The exam key and career name from userData go into the query string of the report
        // address.
        val reportUrl = YxsApiService.apiUrl("https://www.careertest.example/DingZhi/gy/Ajax.aspx?func=Download&&examkey=$key&User_Name=${userData.user.careerName}&Port=80")
        val intent = Intent(this@CareerQuizQuestionActivity, WebAgreemantActivity::class.java)
        intent.putExtra("url", reportUrl)
        intent.putExtra("title", "职业测评结果")
        startActivity(intent)
        finish()
      }
    }

    viewModel.submitNotice.observe(this){
      loadingDailog.show()
    }
    // Each branch stores the letter and its 1-based index (A=1 to E=5) at the current position
    // before nextQuestion moves the position.
    rg_question.setOnCheckedChangeListener{_, checkedId ->

      when(checkedId){
        R.id.rb_a ->{
          viewModel.submitList[viewModel.position].answer = "A"
          viewModel.submitList[viewModel.position].position = 1
          viewModel.nextQuestion()
          viewModel.updateProgress()
        }
        R.id.rb_b ->{
          viewModel.submitList[viewModel.position].answer = "B"
          viewModel.submitList[viewModel.position].position = 2
          viewModel.nextQuestion()
          viewModel.updateProgress()
        }
        R.id.rb_c ->{
          viewModel.submitList[viewModel.position].answer = "C"
          viewModel.submitList[viewModel.position].position = 3
          viewModel.nextQuestion()
          viewModel.updateProgress()
        }
        R.id.rb_d ->{
          viewModel.submitList[viewModel.position].answer = "D"
          viewModel.submitList[viewModel.position].position = 4
          viewModel.nextQuestion()
          viewModel.updateProgress()
        }
        R.id.rb_e ->{
          viewModel.submitList[viewModel.position].answer = "E"
          viewModel.submitList[viewModel.position].position = 5
          viewModel.nextQuestion()
          viewModel.updateProgress()
        }
      }

    }

    // After stepping back, the progress title is recomputed.
    tv_prov.setOnClickListener {
      viewModel.previousQuestion()
      viewModel.updateProgress()
    }

    // Close the quiz when a "clearCareerQuiz" event arrives
    receiveTag("clearCareerQuiz"){
      finish()
    }

  }
  // All five marks are cleared first, so a null or unknown letter leaves no option marked.
  internal fun selectAnswer(answer: String?){
    rb_a.isSelected = false
    rb_b.isSelected = false
    rb_c.isSelected = false
    rb_d.isSelected = false
    rb_e.isSelected = false
    when(answer){
      "A" -> rb_a.isSelected = true
      "B" -> rb_b.isSelected = true
      "C" -> rb_c.isSelected = true
      "D" -> rb_d.isSelected = true
      "E" -> rb_e.isSelected = true
    }
  }
}
