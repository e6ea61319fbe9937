/*
 * Collects an exam score and a chosen college, then opens LqglResultActivity with both as extras.
 * A text watcher keeps `score` in step with the input field. Tapping the college label opens
 * LqglCollegeActivity for a result, and onActivityResult stores the returned id. Picking a college
 * is optional; if none was picked, an empty collegeId is sent.
 */
package com.talratro.yxs.ui.home.lqgl

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.util.clickWithTrigger
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import kotlinx.android.synthetic.main.activity_lqgl.*

class LqglActivity : BaseVMActivity() {
    // Rewritten after every edit of et_score; for example "600" gives 600, while empty text gives
    // 0.
    private var score=0
    private var collegeId=""
    fun getCollegeId(): String {
        return collegeId
    }

    fun getScore(): Int {
        return score
    }

    fun setScore(score: Int) {
        this.score = score
    }
    // Passed to startActivityForResult; onActivityResult does not compare it, so any OK result
    // that carries data is accepted.
    private val requestCode=101
    fun getRequestCode(): Int {
        return requestCode
    }

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "测录取概率")
        et_score.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // toIntOrNull returns null for non-numeric text or text beyond Int range, such as
                // "99999999999", so both cases fall back to 0.
                if(s.toString()!="") {
                    setScore(s.toString().toIntOrNull() ?: 0)
                } else {
                    setScore(0)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        tv_college.clickWithTrigger {
            startActivityForResult(Intent(this, LqglCollegeActivity::class.java),requestCode)
        }
        tv_start.clickWithTrigger {
            // Only scores from 1 to 750 inclusive pass; an empty field yields 0 and shows the
            // toast instead.
            if(score>0&&score<=750) {
                startActivity(
                    Intent(this, LqglResultActivity::class.java).apply {
                        putExtra("collegeId",collegeId)
                        putExtra("score",score)
                    }
                )
            }else{
                toast("请输入0-750以内的高考分数")
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_lqgl
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a null intent leaves the previous college id and label unchanged; a
        // missing collegeId extra becomes "".
        if(data!=null&&resultCode== RESULT_OK){
            collegeId=data.getStringExtra("collegeId")?:""
            tv_college.text=data.getStringExtra("collegeName")
            tv_college.setTextColor(resources.getColor(R.color.color_title))
        }
    }
}
