/*
 * Shows a career-quiz screen whose layout depends on stored preference values: a vipFlag of 1
 * shows the quiz section, and any other value shows a prompt that opens the VIP intro screen. The
 * quiz button opens the question screen. The result button opens a web page built from the stored
 * user's examKey and careerName, or shows a toast when examKey is null. onResume recolors the
 * result button using the same null check.
 */
package com.talratro.yxs.ui.home.careerquiz

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ids.ViewIds
import app.core.main.prefs.PreferenceDelegate
import app.api.YxsApiService
import app.util.ToastHelper
import app.util.clickWithTrigger
import com.orhanobut.logger.Logger
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.ui.common.web.WebAgreemantActivity
import com.talratro.yxs.ui.home.vip.home.VipIntroActivity

class CareerQuizActivity : BaseVMActivity() {

    /**
     * Read through PreferenceDelegate, so every access of vipFlag goes through the delegate's
     * getter.
     */
    private var vipFlag :Int by PreferenceDelegate("vipFlag",2)
    private val userData :AuthTokenBean by PreferenceDelegate("userData",AuthTokenBean())

    override fun getLayout(): Int {
        return R.layout.activity_career_quiz
    }

    override fun init(bundle: Bundle?) {
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        initTitleBar(toolbar,"职业测评")

        // vipFlag 1 shows the quiz section, anything else shows the open-VIP prompt
        if(vipFlag == 1){
            findViewById<LinearLayout>(ViewIds.ll_open_vip).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.ll_career).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(ViewIds.ll_open_vip).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.ll_career).visibility = View.GONE
        }

        findViewById<LinearLayout>(ViewIds.ll_open_vip).clickWithTrigger {
            startActivity(Intent(this,VipIntroActivity::class.java))
        }

        findViewById<TextView>(ViewIds.tv_play).setOnClickListener {
            startActivity(Intent(this, CareerQuizQuestionActivity::class.java))
        }

        findViewById<TextView>(ViewIds.tv_result).clickWithTrigger {
            if(userData.user.examKey != null){
                // examKey and careerName are inserted into the query string as they are, and the
                // string returned by apiUrl is what gets passed on.
                val url = YxsApiService.apiUrl("https://www.careertest.example/DingZhi/gy/Ajax.aspx?func=Download&&examkey=${userData.user.examKey}&User_Name=${userData.user.careerName}&Port=80")
                Logger.e("career url :$url")
                val intent = Intent(this, WebAgreemantActivity::class.java)
                // The web screen receives its address and title as the extras "url" and "title".
                intent.putExtra("url",url)
                intent.putExtra("title","职业测评结果")
                startActivity(intent)
            }else{
                ToastHelper.showToast("暂无测评结果")
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the button style is rechecked after returning from other
        // screens: blue when examKey is present, gray when it is null.
        if(userData.user.examKey != null){
            findViewById<TextView>(ViewIds.tv_result).setBackgroundResource(R.drawable.shape_blue_con)
        }else{
            findViewById<TextView>(ViewIds.tv_result).setBackgroundResource(R.drawable.shape_gray_con)
        }
    }

}
