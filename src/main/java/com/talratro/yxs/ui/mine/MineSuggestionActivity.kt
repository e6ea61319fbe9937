/*
 * Feedback form with a text box capped at maxLength characters, a live counter and a submit button
 * that switches between an idle state and a submitting state. init first puts the button in the
 * idle state, then watches the text and keeps content in step with it. A click with empty content
 * only shows a toast; otherwise the button switches to submitting and submit is called.
 */
package com.talratro.yxs.ui.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R

import app.ids.ViewIds

class MineSuggestionActivity : BaseVMActivity() {

    override fun getLayout(): Int = R.layout.activity_mine_suggestion

    override fun init(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        initTitleBar(toolbar, "意见反馈")
        val tvTextNum = findViewById<TextView>(ViewIds.tv_suggest_text_num)
        tvTextNum.text = "0/$maxLength"
        resetSubmitState()
        val etContent = findViewById<EditText>(ViewIds.et_suggest_content)
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                content = s.toString()
                // Trimming the Editable fires afterTextChanged again, so content ends up holding
                // the trimmed text. For example, pasting 205 characters first stores all 205, then
                // deletes 5; the second call stores 200 and the counter reads 200/200.
                if (s.length > maxLength) {
                    s.delete(maxLength, s.length)
                }
                tvTextNum.text = s.length.toString() + "/" + maxLength
            }
        })

        val flSubmit = findViewById<FrameLayout>(ViewIds.fl_submit)
        flSubmit.setOnClickListener {
            if (content.isEmpty()) {
                toast("请输入你对云校生的建议")
            } else {
                showSubmitting()
                submit()
            }
        }
    }

    private fun resetSubmitState() {
        val pbProgress = findViewById<ProgressBar>(ViewIds.progress_bar)
        pbProgress.visibility = View.GONE
        val tvSubmit = findViewById<TextView>(ViewIds.tv_submit)
        tvSubmit.text = "提交"
        val flSubmit = findViewById<FrameLayout>(ViewIds.fl_submit)
        // Selected and clickable mark the idle state. showSubmitting clears both, so taps are
        // ignored while a submit is in progress.
        flSubmit.isSelected = true
        flSubmit.isClickable = true
    }

    fun showSubmitting() {
        val pbProgress = findViewById<ProgressBar>(ViewIds.progress_bar)
        pbProgress.visibility = View.VISIBLE
        val flSubmit = findViewById<FrameLayout>(ViewIds.fl_submit)
        flSubmit.isClickable = false
        flSubmit.isSelected = false
        findViewById<TextView>(ViewIds.tv_submit).text = "正在提交"

    }

    // Does nothing yet.
    private fun submit() {
    }

    var content: String = ""
    val maxLength = 200
}
