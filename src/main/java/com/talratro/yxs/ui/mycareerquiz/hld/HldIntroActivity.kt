/*
 * Shows the intro screen for the Holland career interest test: a title bar and one submit view
 * that leads into the question screen.
 */
package com.talratro.yxs.ui.mycareerquiz.hld

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R

class HldIntroActivity : BaseVMActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_hld_intro
    }



    override fun init(bundle: Bundle?) {

        initTitleBar(findViewById(R.id.toolbar), "霍兰德职业兴趣测试")

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            startActivity(Intent(this, HldQActivity::class.java))
            // Finishing here means backing out of the questions skips this intro.
            finish()
        }


    }


}
