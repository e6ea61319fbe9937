/*
 * Shows a college's major admission scores, filtered by batch, year and subject. init reads the
 * college id and name from the intent, wires the view model's LiveData and starts in a loading
 * state. Retry calls getPriorityMajorType, and its result reaches bindScoreTypes, which picks the
 * first entry of each filter list and builds three selection dialogs. Each dialog choice updates
 * one of batchCode, year or subjectCode and calls getPriorityMajorScore with all four values, and
 * the majorScoreLiveData observer shows the returned list. vipFlag decides whether load-more is
 * enabled or a membership footer and banner are shown instead.
 */
package com.talratro.yxs.ui.home.vip.majorscore

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.ErrorObserver
import com.talratro.lib_common.base.NetStateObserver
import com.talratro.yxs.R
import com.talratro.yxs.bean.majorscore.BatchType
import com.talratro.yxs.bean.majorscore.MajorScoreTypeBean
import com.talratro.yxs.bean.majorscore.SubjectType
import com.talratro.yxs.bean.vip.MajorScore
import com.talratro.yxs.ui.home.vip.home.VipIntroActivity
import com.talratro.yxs.ui.home.vip.majorscore.adapter.MajorScoreAdapter
import com.talratro.yxs.ui.home.vip.majorscore.adapter.MajorScoreBatchTypeAdapter
import com.talratro.yxs.ui.home.vip.majorscore.adapter.MajorScoreSubjectTypeAdapter
import com.talratro.yxs.ui.home.vip.majorscore.adapter.MajorScoreYearTypeAdapter
import app.core.main.prefs.PreferenceDelegate
import app.ui.ids.widget.dialog.OnSelectListener
import app.ui.ids.widget.dialog.SelectDialog
import app.ui.drawables.utils.image.ImageLoader
import app.util.clickWithTrigger
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.drake.channel.receiveTag
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 院校详情-历年录取分数线
 */
class MajorScoreDetailsActivity : BaseVMActivity() {

    private lateinit var viewModel: MajorScoreViewModel
    private lateinit var collegeId: String
    private lateinit var collegeName: String
    /**
     * Current filter values, first set in bindScoreTypes, so load-more and the dialog callbacks
     * rely on that method having run.
     */
    private lateinit var batchCode: String
    private lateinit var year: String
    private lateinit var subjectCode: String
    /**
     * The three dialogs are built in bindScoreTypes and stay uninitialized if type data never
     * arrives, which is why onDestroy touches them inside a try.
     */
    private lateinit var batchDialog: SelectDialog<BatchType>
    private lateinit var yearDialog: SelectDialog<String>
    private lateinit var subjectDialog: SelectDialog<SubjectType>
    private lateinit var adapter: MajorScoreAdapter
    private lateinit var footerView: View
    /**
     * Read through PreferenceDelegate under the key vipFlag. Only the value 1 counts as a member,
     * so the default 2 means non-member.
     */
    private val vipFlag: Int by PreferenceDelegate(
        "vipFlag", 2
    )

    override fun getLayout() = R.layout.activity_major_score_details

    override fun init(savedInstanceState: Bundle?) {
        // Both extras are required, and a missing one makes the !! throw inside init.
        collegeId = intent.getStringExtra("collegeId")!!
        collegeName = intent.getStringExtra("collegeName")!!

        // 设置标题
        initTitleBar(findViewById<Toolbar>(R.id.toolbar), collegeName)

        // 初始化 ViewModel
        viewModel = ViewModelProvider(this).get(MajorScoreViewModel::class.java)
        viewModel.mException.observe(this, ErrorObserver(this))
        viewModel.mState.observe(this, NetStateObserver(this))

        // 设置状态布局
        val stateLayout = findViewById<LinearLayout>(R.id.ll_content)
        state = StateLayoutBinder.bind(stateLayout)
        // Retry reloads the filter types rather than the scores, because score requests need the
        // codes that bindScoreTypes sets.
        state!!.onRefresh {
            viewModel.getPriorityMajorType(collegeId)
        }
        state!!.showLoading()

        viewModel.majorTypeLiveData.observe(this) { typeBean ->
            bindScoreTypes(typeBean)
        }

        // 非会员时列表底部的开通会员入口
        footerView = layoutInflater.inflate(R.layout.view_foot_major_score, null)
        // Tapping the footer opens VipIntroActivity, the same target as the banner click in
        // setupRefresh.
        footerView.clickWithTrigger {
            startActivity(Intent(this, VipIntroActivity::class.java))
        }
        // 专业分数列表
        viewModel.majorScoreLiveData.observe(this) {
            // The adapter is created on the first emission, while the RecyclerView has none. Later
            // emissions replace its data through setList.
            if (findViewById<RecyclerView>(R.id.recycler_major).adapter == null) {
                Logger.e("it.size:${it.size}")
                adapter = MajorScoreAdapter(it as MutableList<MajorScore>)
                findViewById<RecyclerView>(R.id.recycler_major).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.recycler_major).adapter = adapter
            } else {
                adapter.setList(it)
            }
            // The footer is rechecked after every list update. Members get it removed, and others
            // get footerView added, with hasFooterLayout keeping it from being added twice.
            if (vipFlag == 1) {
                if (adapter.hasFooterLayout()) {
                    adapter.removeAllFooterView()
                }
            } else if (!adapter.hasFooterLayout()) {
                adapter.addFooterView(footerView)
            }
        }
        // Members can page with load-more, while non-members cannot and see the membership banner
        // instead.
        if (vipFlag == 1) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
            findViewById<ImageView>(R.id.iv_openvip).visibility = View.GONE
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
            findViewById<ImageView>(R.id.iv_openvip).visibility = View.VISIBLE
            ImageLoader.loadImage(
                this,
                "https://www.app-host.example/oss/image/cutImage/price.png",
                findViewById<ImageView>(R.id.iv_openvip)
            )
        }
        setupRefresh()
        // 收到支付成功事件后按会员状态更新加载更多与开通入口，并显示加载状态
        receiveTag("paysuccess") {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(vipFlag == 1)
            findViewById<ImageView>(R.id.iv_openvip).visibility = if (vipFlag == 1) View.GONE else View.VISIBLE
            state!!.showLoading()
        }
    }

    private fun setupRefresh() {
        findViewById<ImageView>(R.id.iv_openvip).clickWithTrigger {
            startActivity(Intent(this, VipIntroActivity::class.java))
        }
        // Pull-to-refresh is switched off, so the empty onRefresh below is not triggered and only
        // load-more is used.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The load-more indicator is closed at once, then the next page is requested with
                // the current batch, subject and year.
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                viewModel.getPriorityMajorScoreMore(
                    collegeId,
                    batchCode,
                    subjectCode,
                    year
                )
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
            }

        })

    }

    private fun bindScoreTypes(b: MajorScoreTypeBean) {
        // Defaults to the first batch, year and subject. Each list must hold at least one entry,
        // since index 0 of an empty list throws.
        batchCode = b.batchTypeList[0].batchCode
        year = b.years[0]
        subjectCode = b.subjectTypeList[0].subjectCode
        findViewById<TextView>(R.id.tv_batch).text = b.batchTypeList[0].batchName
        findViewById<TextView>(R.id.tv_year).text = b.years[0]
        findViewById<TextView>(R.id.tv_subject).text = b.subjectTypeList[0].subjectName
        // The dialogs are rebuilt on every type-data emission, and the listeners below capture
        // this b, so positions index into its lists.
        batchDialog = SelectDialog<BatchType>(
            this,
            "",
            MajorScoreBatchTypeAdapter(b.batchTypeList as MutableList<BatchType>)
        )
        yearDialog = SelectDialog<String>(
            this,
            "",
            MajorScoreYearTypeAdapter(b.years as MutableList<String>)
        )
        subjectDialog = SelectDialog<SubjectType>(
            this,
            "",
            MajorScoreSubjectTypeAdapter(b.subjectTypeList as MutableList<SubjectType>)
        )
        // Each choice changes only its own code and resends all four values, so the other two
        // filters keep their last picks. For example, choosing a new year keeps the current
        // batchCode and subjectCode.
        batchDialog.setOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
                findViewById<TextView>(R.id.tv_batch).text = b.batchTypeList[position].batchName
                batchCode = b.batchTypeList[position].batchCode
                viewModel.getPriorityMajorScore(
                    collegeId,
                    batchCode,
                    subjectCode,
                    year
                )
            }
        })
        yearDialog.setOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
                findViewById<TextView>(R.id.tv_year).text = b.years[position]
                year = b.years[position]
                viewModel.getPriorityMajorScore(
                    collegeId,
                    batchCode,
                    subjectCode,
                    year
                )
            }
        })
        subjectDialog.setOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
                findViewById<TextView>(R.id.tv_subject).text = b.subjectTypeList[position].subjectName
                subjectCode = b.subjectTypeList[position].subjectCode
                viewModel.getPriorityMajorScore(
                    collegeId,
                    batchCode,
                    subjectCode,
                    year
                )
            }
        })
        // The filter frames get click listeners only here, so they do nothing until type data has
        // been bound.
        findViewById<FrameLayout>(R.id.fl_batch).setOnClickListener {
            batchDialog.show()
        }
        findViewById<FrameLayout>(R.id.fl_year).setOnClickListener {
            yearDialog.show()
        }
        findViewById<FrameLayout>(R.id.fl_subject).setOnClickListener {
            subjectDialog.show()
        }
    }

    override fun onDestroy() {
        try {
            // If bindScoreTypes never ran, the first lateinit access throws, and the empty catch
            // then skips all three dismiss calls before super.onDestroy runs.
            if (batchDialog.isShowing) batchDialog.dismiss()
            if (yearDialog.isShowing) yearDialog.dismiss()
            if (subjectDialog.isShowing) subjectDialog.dismiss()
        } catch (e: java.lang.Exception) {
        }
        super.onDestroy()
    }

}
