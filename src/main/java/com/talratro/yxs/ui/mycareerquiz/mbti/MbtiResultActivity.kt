/*
 * Displays a saved MBTI result. In init, the JSON stored under the preference key is parsed into a
 * result bean, which fills the type name, introduction, eight dimension bars and grouped
 * descriptions. One button asks for confirmation, then clears the stored result, broadcasts a
 * clear tag and closes the screen. Another button opens the major screen with the user's type.
 */
package com.talratro.yxs.ui.mycareerquiz.mbti

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.channel.sendTag
import app.core.common.util.ScreenUtils
import app.core.main.prefs.PreferenceDelegate
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.careerquiz.mbti.MbtiResultBean
import com.talratro.yxs.ui.mycareerquiz.major.CareerMajorActivity

class MbtiResultActivity : BaseVMActivity() {
    private val mbtiResultPref = PreferenceDelegate("mbti_career_result", "")
    /**
     * Reads and writes of this property go through mbtiResultPref, stored under
     * "mbti_career_result" with an empty default.
     */
    var mbti_result : String by mbtiResultPref
    private lateinit var mMbtiResultBean: MbtiResultBean
    override fun getLayout(): Int = R.layout.activity_mbti_result

    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.status_bar))
            .init()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(toolbar, "MBTI测评结果")
        // The JSON is parsed once per init, and every view below reads from this bean.
        mMbtiResultBean = Gson().fromJson(mbti_result,MbtiResultBean::class.java)
        findViewById<TextView>(R.id.tv_result_title).text = mMbtiResultBean.type_name
        findViewById<TextView>(R.id.tv_result_simple).text = mMbtiResultBean.jieshao
        // typeScore is read by position: indices 0 to 7 map in order to the E, I, S, N, T, F, J
        // and P bars, so the list needs at least eight entries.
        findViewById<ProgressBar>(R.id.progress_e).progress = mMbtiResultBean.typeScore[0].score
        findViewById<ProgressBar>(R.id.progress_i).progress = mMbtiResultBean.typeScore[1].score
        findViewById<ProgressBar>(R.id.progress_s).progress = mMbtiResultBean.typeScore[2].score
        findViewById<ProgressBar>(R.id.progress_n).progress = mMbtiResultBean.typeScore[3].score
        findViewById<ProgressBar>(R.id.progress_t).progress = mMbtiResultBean.typeScore[4].score
        findViewById<ProgressBar>(R.id.progress_f).progress = mMbtiResultBean.typeScore[5].score
        findViewById<ProgressBar>(R.id.progress_j).progress = mMbtiResultBean.typeScore[6].score
        findViewById<ProgressBar>(R.id.progress_p).progress = mMbtiResultBean.typeScore[7].score
        findViewById<RecyclerView>(R.id.recycler_mbti_result).apply {
            layoutManager = LinearLayoutManager(this@MbtiResultActivity)
            // The cast requires infos to be a MutableList at runtime. The adapter renders one row
            // per info group.
            adapter = MbtiResultAdapter(mMbtiResultBean.infos as MutableList<MbtiResultBean.InfosBean>)
        }

        findViewById<TextView>(R.id.tv_again).setOnClickListener {
            showClearDialog()
        }

        findViewById<TextView>(R.id.tv_zy).setOnClickListener {
            startActivity(Intent(this,CareerMajorActivity::class.java).apply {
                // These extras tell the major screen that it was opened from the MBTI quiz and
                // which type to show.
                putExtra("path","mbti")
                putExtra("type",mMbtiResultBean.userType)
            })
        }
    }

    private fun showClearDialog(){
        val alertDialog: AlertDialog = AlertDialog.Builder(this)
            .setTitle("是否清空测评记录？")
            .setPositiveButton("是") { dialog, _ ->
                dialog.dismiss()
                // The stored result is overwritten before the tag notifies other screens.
                mbti_result = ""
                sendTag("clearMBTICareerQuiz")
                finish()
            }
            .setNegativeButton(
                "否"
            ) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
        //dialog宽度为屏幕宽度的9/10，居中显示
        val window = alertDialog.window
        // The attributes are changed after show(), once the dialog window exists. For example, a
        // 1080-pixel-wide screen gives 1080 * 9 / 10 = 972 pixels.
        val attributes = window!!.attributes
        val screenWidth = ScreenUtils.getScreenWidth(this)
        attributes.width = screenWidth * 9 / 10
        attributes.gravity = Gravity.CENTER
        alertDialog.window!!.attributes = attributes
    }
}
