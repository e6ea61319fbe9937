/*
 * Shows a home screen that loads intro images through VipViewModel into a list, keeps a score
 * typed by the user in a stored preference, and sends taps on five entries to other screens. Every
 * entry tap goes through checkUserAndGo. That method first requires a logged-in user with
 * completed info. It then opens card, quiz and major pages directly, but opens the college and AI
 * pages only once a score is stored. onResume puts the stored score back into the input and may
 * make it read-only for the user.
 */
package com.talratro.yxs.ui.home.vip.home

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.NetStateHandler
import app.util.ToastHelper
import app.util.clickWithTrigger
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.ui.home.careerquiz.CareerQuizActivity
import com.talratro.yxs.ui.home.vip.byai.ZyByAiActivity
import com.talratro.yxs.ui.home.vip.bycollege.ZyByCollegeActivity
import com.talratro.yxs.ui.home.vip.majorscore.MajorScoreCollegeActivity
import com.talratro.yxs.ui.home.vip.majorscore.adapter.ImageListAdapter
import com.talratro.yxs.ui.home.vip.zycard.ZyCardActivity
import com.talratro.yxs.ui.login.LoginActivity
import com.talratro.yxs.ui.login.SubmitUserInfoActivity
import me.jessyan.autosize.utils.LogUtils

class VipHomeActivity : BaseVMActivity() {

    /**
     * Backed by the preference key "score" with an empty default; empty means no valid score, and
     * checkScoreAndGo relies on that to block navigation.
     */
    private var score by PreferenceDelegate("score", "")

    /**
     * Stored login data under "userData"; userType 0 is treated as not logged in, while infoFlag
     * and checkScoreFlag decide navigation and whether the score input stays editable.
     */
    private val userInfo by PreferenceDelegate("userData", AuthTokenBean())

    override fun getLayout(): Int {
        return R.layout.activity_vip_home
    }

    override fun init(savedInstanceState: Bundle?) {
        val titleLayout = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(titleLayout, "志愿卡")

        val factory = ViewModelProvider(this)
        // Must be assigned before the observers and loadImages below, since the lateinit field
        // throws if read earlier.
        vipViewModel = factory.get(VipViewModel::class.java)
        vipViewModel.run {
            // Errors are both toasted and passed to onError; network state changes reach the base
            // class's state view only when that view is non-null.
            mException.observe(this@VipHomeActivity, {
                toastMessage(it)
                onError(it)
            })
            mState.observe(this@VipHomeActivity, Observer { netState ->
                state?.let { NetStateHandler.updateState(netState, it) }
            })
        }
        vipViewModel.loadImages(1)
        vipViewModel.images.observe(this, object : Observer<List<String>> {
            override fun onChanged(it: List<String>) {
                // The first list builds the layout manager and ImageListAdapter; later lists only
                // replace the adapter's data, so the lateinit adapter is read only after this
                // branch has set it.
                if (this@VipHomeActivity.findViewById<RecyclerView>(R.id.recycler_intro).adapter == null) {
                    this@VipHomeActivity.findViewById<RecyclerView>(R.id.recycler_intro).layoutManager =
                        LinearLayoutManager(this@VipHomeActivity)
                    adapter = ImageListAdapter(it as MutableList<String>)
                    this@VipHomeActivity.findViewById<RecyclerView>(R.id.recycler_intro).adapter =
                        adapter
                } else adapter.setList(it)
            }
        })
        this.findViewById<EditText>(R.id.et_score).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only values 1 to 750 are kept. Empty text clears the stored score. Text that does
            // not parse to an Int is mapped to 0 and is treated like an out-of-range number: both
            // clear the score and show a toast. For example "600" is stored, while "800" or "abc"
            // leave score empty.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString() != "") {
                    val inputScore: Int = s.toString().toIntOrNull() ?: 0
                    if (1 <= inputScore && 750 >= inputScore) {
                        score = s.toString()
                    } else {
                        score = ""
                        ToastHelper.showToast("请输入0-750以内的高考分数")
                    }

                } else {
                    score = ""
                }
            }
        })
        // Each entry passes a key to checkUserAndGo; the same keys are matched in openPage, so a
        // new entry needs both places updated.
        this.findViewById<ImageView>(R.id.iv_zy_college).clickWithTrigger {
            checkUserAndGo("zyByCollege")
        }
        this.findViewById<ImageView>(R.id.iv_zy_ai).clickWithTrigger {
            checkUserAndGo("zyByAi")
        }
        this.findViewById<ImageView>(R.id.iv_zy_major).clickWithTrigger {
            checkUserAndGo("zyByMajor")
        }
        this.findViewById<ImageView>(R.id.iv_zy_cp).clickWithTrigger {
            checkUserAndGo("zycp")
        }
        this.findViewById<LinearLayout>(R.id.ll_zy_card).clickWithTrigger {
            checkUserAndGo("zyCard")
        }

    }
    //锁定每次页面重载时获取本地记录的全局分数存储，并更新到当前页面编辑框
    override fun onResume() {
        super.onResume()
        LogUtils.e("==========================")
        // An empty score only sets the hint. Otherwise the text is restored with the cursor at its
        // end, so "600" puts the cursor at position 3. setText also runs the watcher above, which
        // stores the same valid value again.
        if (score == "") {
            this@VipHomeActivity.findViewById<EditText>(R.id.et_score).hint = "输入分数"
            this@VipHomeActivity.findViewById<EditText>(R.id.et_score)
                .setBackgroundResource(R.drawable.shape_bottom_line)
        } else {
            this@VipHomeActivity.findViewById<EditText>(R.id.et_score).setText(score)
            this@VipHomeActivity.findViewById<EditText>(R.id.et_score)
                .setSelection(score.length)
            this@VipHomeActivity.findViewById<EditText>(R.id.et_score)
                .setBackgroundResource(R.drawable.shape_bottom_line)
        }
        // Logged-in users whose checkScoreFlag is false get a disabled input with a plain white
        // background instead of the underline.
        if (userInfo.user.userType != 0 && !userInfo.user.checkScoreFlag) {
            this@VipHomeActivity.findViewById<EditText>(R.id.et_score).isEnabled = false
            this@VipHomeActivity.findViewById<EditText>(R.id.et_score)
                .setBackgroundResource(R.color.color_white)
        }
    }

    //检查分数合法性
    fun checkScoreAndGo(gotoStr: String) {
        // Reached only for entries that need a score, after checkUserAndGo has passed the user
        // checks; an empty score stops navigation with a toast.
        if (score == "") {
            ToastHelper.showToast("请输入分数")
        } else {
            openPage(gotoStr)
        }
    }

    //检查用户状态
    private fun checkUserAndGo(gotoStr: String) {
        // Order matters. Login comes first, then missing user info, which opens
        // SubmitUserInfoActivity with request code 130. Only after both pass are the card, quiz
        // and major entries opened directly, while the rest also need a score.
        if (userInfo.user.userType == 0) {
            startActivity(Intent(this, LoginActivity::class.java))
            overridePendingTransition(R.anim.translate_dialog_in_from_bottom_to_top, R.anim.fake_anim)

        } else if (userInfo.user.infoFlag) {
            startActivityForResult(Intent(this, SubmitUserInfoActivity::class.java), 130)
        } else {
            when (gotoStr) {
                "zyCard", "zycp", "zyByMajor" -> {
                    openPage(gotoStr)
                }
                else -> {
                    checkScoreAndGo(gotoStr)
                }
            }

        }
    }

    fun openPage(gotoStr: String) {
        // A key not listed here falls through with no effect.
        when (gotoStr) {
            "zyCard" -> {
                startActivity(Intent(this, ZyCardActivity::class.java))
            }

            "zycp" -> {
                startActivity(Intent(this, CareerQuizActivity::class.java))
            }
            "zyByMajor" -> {
                startActivity(Intent(this, MajorScoreCollegeActivity::class.java))
            }
            "zyByCollege" -> {
                startActivity(Intent(this, ZyByCollegeActivity::class.java))
            }
            "zyByAi" -> {
                startActivity(Intent(this, ZyByAiActivity::class.java))
            }

        }

    }

    private lateinit var vipViewModel: VipViewModel
    /**
     * Assigned on the first images emission; reading it before then throws.
     */
    lateinit var adapter: ImageListAdapter


}
