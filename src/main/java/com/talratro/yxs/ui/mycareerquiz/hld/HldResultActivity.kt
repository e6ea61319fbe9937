/*
 * Shows a stored result of the quiz. The result is kept as JSON text in a preference: init parses
 * it into HldResultBean and fills three groups of views from the first three entries of
 * userTypeList. The same raw JSON is passed to the chart WebView once its page has finished
 * loading. Retesting asks for confirmation, then empties the stored result, sends the
 * "clearHLDCareerQuiz" tag and closes the screen. The other button opens CareerMajorActivity for
 * the first type. onDestroy tears the WebView down before the base class runs.
 */
package com.talratro.yxs.ui.mycareerquiz.hld

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.drake.channel.sendTag
import app.core.common.util.ScreenUtils
import app.core.main.prefs.PreferenceDelegate
import com.google.gson.Gson
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.careerquiz.hld.HldResultBean
import com.talratro.yxs.ui.mycareerquiz.major.CareerMajorActivity
import kotlinx.android.synthetic.main.activity_hld_result.*

class HldResultActivity : BaseVMActivity() {

    // The JSON text read by init and the chart. The clear dialog resets it to an empty string.
    var hld_result by PreferenceDelegate("hld_career_result", "")

    lateinit var hldResultBean: HldResultBean

    override fun getLayout() = R.layout.activity_hld_result

    private fun showClearDialog() {
        val dialog = AlertDialog.Builder(this)
                .setTitle("是否清空测评记录？")
                .setPositiveButton("是",
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            // The stored result is emptied before the tag is sent and the activity
                            // finishes.
                            hld_result = ""
                            sendTag("clearHLDCareerQuiz")
                            finish()
                        })
                .setNegativeButton("否",
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        }).show()

        // The window attributes are changed after show(), once the dialog's window exists. For
        // example, a 1080 px screen gives 1080 * 9 / 10 = 972 px, using integer division.
        val params = dialog.window!!.attributes
        val width = ScreenUtils.getScreenWidth(this)
        params.width = width * 9 / 10
        params.gravity = Gravity.CENTER
        dialog.window!!.attributes = params
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun init(savedInstanceState: Bundle?) {
        //设置标题栏
        initTitleBar(toolbar, "霍兰德职业兴趣测试")
        hldResultBean = Gson().fromJson(hld_result, HldResultBean::class.java)

        // Indexes 0 to 2 are read directly, so userTypeList must hold at least three entries.
        // Entry 0 also supplies the main text and the type passed on by tv_zy.
        tv_result_one.text = hldResultBean.userTypeList[0].type
        tv_result_two.text = hldResultBean.userTypeList[1].type
        tv_result_three.text = hldResultBean.userTypeList[2].type

        tv_result_main_text.text = hldResultBean.userTypeList[0].jieshao

        tv_result_one_title.text = hldResultBean.userTypeList[0].typeName
        tv_result_one_gttz.text = hldResultBean.userTypeList[0].tezheng
        tv_result_one_dxzy.text = hldResultBean.userTypeList[0].zhiye

        tv_result_two_title.text = hldResultBean.userTypeList[1].typeName
        tv_result_two_gttz.text = hldResultBean.userTypeList[1].tezheng
        tv_result_two_dxzy.text = hldResultBean.userTypeList[1].zhiye

        tv_result_three_title.text = hldResultBean.userTypeList[2].typeName
        tv_result_three_gttz.text = hldResultBean.userTypeList[2].tezheng
        tv_result_three_dxzy.text = hldResultBean.userTypeList[2].zhiye

        // refreshChart runs only after the page has loaded, and it receives the raw stored JSON
        // rather than the parsed bean.
        web_echarts.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                web_echarts.refreshChart(hld_result)
            }
        }

        tv_again.setOnClickListener {
            //重新测试
            showClearDialog()
        }

        tv_zy.setOnClickListener {
            startActivity(Intent(this, CareerMajorActivity::class.java).apply {
                putExtra("path", "hld")
                // The extras give CareerMajorActivity the quiz path "hld" and the type of the
                // first entry.
                putExtra("type", hldResultBean.userTypeList[0].type)
            })
        }
    }

    override fun onDestroy() {
        // The WebView is blanked, its history is cleared, and it is removed from its parent before
        // destroy(). All of this happens before super.onDestroy().
        if (web_echarts != null) {
            web_echarts.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            web_echarts.clearHistory();

            (web_echarts.parent as ViewGroup).removeView(web_echarts);
            web_echarts.destroy();
        }
        super.onDestroy()
    }
}
