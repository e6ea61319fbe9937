/*
 * Entry screen for two career quizzes. A tap on either row opens that quiz's intro screen when no
 * result is stored for it, or its result screen when one is. Whether a result exists is read from
 * preferences, so an empty stored string counts as no result.
 */
package com.talratro.yxs.ui.mycareerquiz

import android.content.Intent
import android.os.Bundle
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.ui.mycareerquiz.hld.HldIntroActivity
import com.talratro.yxs.ui.mycareerquiz.hld.HldResultActivity
import com.talratro.yxs.ui.mycareerquiz.mbti.MbtiIntroActivity
import com.talratro.yxs.ui.mycareerquiz.mbti.MbtiResultActivity
import kotlinx.android.synthetic.main.activity_my_career_quiz_home.*

/**
 * 功能：我的职业测评（MBTI职业性格测试、霍兰德职业兴趣测试）
 * 已有测评结果时直接查看结果，结果页可清空后重新测试
 */
class MyCareerQuizHomeActivity : BaseVMActivity() {

    // Both keys default to an empty string, so a quiz that was never taken reads as empty and
    // routes to its intro.
    private val mbtiResult: String by PreferenceDelegate("mbti_career_result", "")
    private val hldResult: String by PreferenceDelegate("hld_career_result", "")

    override fun getLayout(): Int {
        return R.layout.activity_my_career_quiz_home
    }

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "职业测评")
        ll_mbti.setOnClickListener {
            if (mbtiResult.isEmpty()) {
                startActivity(Intent(this, MbtiIntroActivity::class.java))
            } else {
                startActivity(Intent(this, MbtiResultActivity::class.java))
            }
        }
        ll_hld.setOnClickListener {
            if (hldResult.isEmpty()) {
                startActivity(Intent(this, HldIntroActivity::class.java))
            } else {
                startActivity(Intent(this, HldResultActivity::class.java))
            }
        }
    }
}
