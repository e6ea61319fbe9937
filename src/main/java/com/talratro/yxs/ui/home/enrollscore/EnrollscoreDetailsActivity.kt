/*
 * Shows a college's admission scores for one subject type and lets the user switch subjects from a
 * dropdown popup. The subject list comes from a ProvinceInfoBean stored in preferences, and init
 * starts on its first entry. init binds a state layout to the recycler and registers a refresh
 * callback that asks EnrollscoreViewModel for scores by collegeId and the current subjectCode.
 * Each scoreList emission installs a new adapter, while mState and mException drive the state
 * layout and error handling. Picking a subject updates subjectCode and the label, then puts the
 * state layout back into loading.
 */
package com.talratro.yxs.ui.home.enrollscore

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.NetStateHandler
import app.util.dpToPx
import app.util.clickWithTrigger
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollscore.ScoreFindAllBean
import com.talratro.yxs.bean.home.ProvinceInfoBean

class EnrollscoreDetailsActivity : BaseVMActivity() {

    private lateinit var viewModel: EnrollscoreViewModel
    private lateinit var collegeId: String
    /**
     * Created on the first showSubjectPopup call and reused after that, so its width is
     * ll_subject's width at that first call.
     */
    var popupWindow: PopupWindow? = null
        private set

    /**
     * Read from preferences under "batchTypeData", defaulting to an empty ProvinceInfoBean; its
     * subjectTypeList supplies both the initial subject and the popup rows.
     */
    val batchTypeData by PreferenceDelegate("batchTypeData", ProvinceInfoBean())

    /**
     * Subject sent with each score request; set from the first list entry in init and replaced
     * when a popup row is chosen.
     */
    private var subjectCode = ""
    private var subjectName = ""
    /**
     * Toggles the dropdown: a tap while it is showing closes it, otherwise it opens 10dp below
     * ll_subject with the arrow flipped up; the dismiss listener flips the arrow back down however
     * the popup closes.
     */
    fun showSubjectPopup() {
        val popView: View = View.inflate(this, R.layout.pop_list, null)
        if (popupWindow == null) {
            popupWindow = PopupWindow(
                popView, findViewById<LinearLayout>(R.id.ll_subject).width,
                WindowManager.LayoutParams.WRAP_CONTENT, true
            )
        }
        val rcyclerView = popView.findViewById<RecyclerView>(R.id.recycler_pop)
        rcyclerView.layoutManager = LinearLayoutManager(this)
        val popAdapter = SubjectPopAdapter(batchTypeData.subjectTypeList)
        rcyclerView.adapter = popAdapter
        if (popupWindow!!.isShowing) {
            popupWindow?.dismiss()
        } else {
            findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.ic_up_arrow)
            popupWindow?.isFocusable = true
            // A background drawable together with isOutsideTouchable lets a tap outside the popup
            // close it.
            popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow?.isOutsideTouchable = true
            popupWindow?.showAsDropDown(
                findViewById<LinearLayout>(R.id.ll_subject),
                0,
                dpToPx(10f)
            )
        }
        popupWindow?.setOnDismissListener {
            findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.ic_down_arrow)
        }
        // position indexes subjectTypeList, the same list the adapter was built from, so the
        // tapped row and the bean match.
        popAdapter.setOnItemClickListener { adapter, view, position ->
            subjectCode = batchTypeData.subjectTypeList[position].subjectCode
            subjectName = batchTypeData.subjectTypeList[position].subjectName
            findViewById<TextView>(R.id.tv_subject).text = subjectName
            // The onRefresh callback reads subjectCode when it runs, so the next request uses the
            // subject just chosen.
            state?.showLoading()
            popupWindow?.dismiss()
        }
    }

    override fun getLayout(): Int = R.layout.activity_enrollscore_details

    override fun init(savedInstanceState: Bundle?) {

        initTitleBar(findViewById<Toolbar>(R.id.toolbar), "录取分数")

        // The non-null assertion throws if the activity is started without a "collegeId" extra.
        collegeId = intent.getStringExtra("collegeId")!!
        // Index 0 requires subjectTypeList to hold at least one entry, otherwise init throws.
        subjectName = batchTypeData.subjectTypeList[0].subjectName
        subjectCode = batchTypeData.subjectTypeList[0].subjectCode
        findViewById<TextView>(R.id.tv_subject).text = subjectName

        viewModel = ViewModelProvider(this).get(EnrollscoreViewModel::class.java)
        // Each exception is shown as a toast and also passed to onError.
        viewModel.mException.observe(this, Observer {
            toastMessage(it)
            onError(it)
        })
        viewModel.mState.observe(this, Observer { netState ->
            state?.let { NetStateHandler.updateState(netState, it) }
        })

        val rcyclerView = findViewById<RecyclerView>(R.id.recycler_batchline)
        // state must be bound before the onRefresh and showLoading calls below, which both go
        // through it.
        state = StateLayoutBinder.bind(rcyclerView)
        state!!.onRefresh {
            viewModel.getScoreFindAll(collegeId, subjectCode)
        }
        state!!.showLoading()
        //下拉选择
        findViewById<LinearLayout>(R.id.ll_subject).clickWithTrigger {
            showSubjectPopup()
        }
        // Every emission replaces the layout manager and adapter with new ones over the list; the
        // cast assumes the emitted list is mutable.
        viewModel.scoreList.observe(this@EnrollscoreDetailsActivity, Observer {

            findViewById<RecyclerView>(R.id.recycler_batchline).layoutManager =
                LinearLayoutManager(this)
            val enrollscoreAdapter = EnrollscoreAdapter(it as MutableList<ScoreFindAllBean>)
            findViewById<RecyclerView>(R.id.recycler_batchline).adapter = enrollscoreAdapter
        })
    }
}
