/*
 * Shows the MBTI personality test introduction, and tapping submit opens the question screen.
 */
package com.talratro.yxs.ui.mycareerquiz.mbti

import android.content.Intent
import android.os.Bundle
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import kotlinx.android.synthetic.main.activity_mbti_intro.*

/**
 * 功能：mbti职业性格测试简介
 */
class MbtiIntroActivity:BaseVMActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_mbti_intro
    }

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar,"MBTI职业性格测试")
        tv_submit.setOnClickListener {
            startActivity(Intent(this,MbtiQActivity::class.java))
            // Finishing removes the intro from the back stack, so pressing back on the questions
            // skips it.
            finish()
        }
    }
}
