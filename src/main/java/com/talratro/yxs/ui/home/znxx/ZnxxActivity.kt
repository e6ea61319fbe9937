/*
 * Shows the province, subject and analysis year read from preferences, keeps a whole-number score
 * in step with the score field, and opens ZnxxResultActivity with that score under the "score"
 * extra. The text watcher writes score on each edit, and the start button's click only reads it,
 * so the button acts on the text as it was after the last change.
 */
package com.talratro.yxs.ui.home.znxx

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.gyf.immersionbar.ImmersionBar
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.widget.ClearableEditText

import app.core.main.prefs.PreferenceDelegate
import app.util.clickWithTrigger

class ZnxxActivity : BaseVMActivity() {
    /**
     * Each value comes from PreferenceDelegate under the quoted key, with the second argument
     * passed as its default.
     */
    private val provinceName by PreferenceDelegate("provinceName", "")
    private val userData by PreferenceDelegate("userData", AuthTokenBean())
    private val analyseYear by PreferenceDelegate("analyseYear", 0)
    /**
     * Holds the last parsed score; 0 stands for empty or unparsable text, which the start button
     * rejects.
     */
    var score = 0


    override fun init(savedInstanceState: Bundle?) {
        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        initWhiteTxtTitleBar(toolBar, "智能选校")
        findViewById<TextView>(R.id.tv_province).text = provinceName
        // The safe call means a null user leaves this view with no text.
        findViewById<TextView>(R.id.tv_subject).text = userData.user?.subjectName
        findViewById<TextView>(R.id.tv_year).text = analyseYear.toString()
        findViewById<ClearableEditText>(R.id.et_score).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString() != "") {
                    // Text that is not a whole number or does not fit in an Int, such as "12a",
                    // becomes 0 through toIntOrNull rather than throwing.
                    score = s.toString().toIntOrNull() ?: 0
                } else {
                    score = 0
                }
            }
        })
        // A score outside the range, such as 0 or 800, makes the click do nothing and shows no
        // message.
        findViewById<TextView>(R.id.tv_start).clickWithTrigger {
            // only a score from 1 to 750 starts the search
            if (score > 0 && score <= 750)
                startActivity(Intent(this, ZnxxResultActivity::class.java).apply {
                    putExtra("score",score)
                })
        }
    }

    /**
     * Uses top_view as the status bar placeholder and lays the content out full screen through
     * ImmersionBar.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.top_view))
            .fullScreen(true)
            .init()
    }

    override fun getLayout(): Int = R.layout.activity_znxx
}
