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
import support.base.app.pref.PreferenceDelegate
import support.base.app.widget.dialog.OnSelectListener
import support.base.app.widget.dialog.SelectDialog
import support.base.common.ext.image.ImageLoader
import support.base.common.ext.singleClick
import support.base.common.widget.state.bindStateLayout
import support.event.channel.observeEvent
import support.refresh.core.layout.api.listener.RefreshListener
import support.refresh.core.layout.api.model.RefreshEvent

/**
 * 院校详情-历年录取分数线
 */
class MajorScoreDetailsActivity : BaseVMActivity() {

    private lateinit var viewModel: MajorScoreViewModel
    private lateinit var collegeId: String
    private lateinit var collegeName: String
    private lateinit var batchCode: String
    private lateinit var year: String
    private lateinit var subjectCode: String
    private lateinit var batchDialog: SelectDialog<BatchType>
    private lateinit var yearDialog: SelectDialog<String>
    private lateinit var subjectDialog: SelectDialog<SubjectType>
    private lateinit var adapter: MajorScoreAdapter
    private lateinit var footerView: View
    private val vipFlag: Int by PreferenceDelegate(
        "vipFlag", 2
    )

    override fun getLayout() = R.layout.activity_major_score_details

    override fun init(savedInstanceState: Bundle?) {
        collegeId = intent.getStringExtra("collegeId")!!
        collegeName = intent.getStringExtra("collegeName")!!

        // 设置标题
        initTitleBar(findViewById<Toolbar>(R.id.toolbar), collegeName)

        // 初始化 ViewModel
        viewModel = ViewModelProvider(this).get(MajorScoreViewModel::class.java)
        viewModel.mException.observe(this, MajorScoreDetailsActivityInitInlinedCreateViewModelClosure(this))
        viewModel.mState.observe(this, MajorScoreDetailsActivityInitInlinedCreateViewModelClosure2(this))

        // 设置状态布局
        val stateLayout = findViewById<LinearLayout>(R.id.ll_content)
        state = bindStateLayout(stateLayout)
        state!!.onRefresh {
            viewModel.loadScoreTypes(collegeId)
        }
        state!!.showLoading()

        viewModel.scoreTypes.observe(this) { typeBean ->
            bindScoreTypes(typeBean)
        }

        // 非会员时列表底部的开通会员入口
        footerView = layoutInflater.inflate(R.layout.view_foot_major_score, null)
        footerView.singleClick {
            startActivity(Intent(this, VipIntroActivity::class.java))
        }
        // 专业分数列表
        viewModel.majorScores.observe(this) {
            if (findViewById<RecyclerView>(R.id.recycler_major).adapter == null) {
                Logger.e("it.size:${it.size}")
                adapter = MajorScoreAdapter(it as MutableList<MajorScore>)
                findViewById<RecyclerView>(R.id.recycler_major).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.recycler_major).adapter = adapter
            } else {
                adapter.Y(it)
            }
            if (vipFlag == 1) {
                if (adapter.L()) {
                    adapter.U()
                }
            } else if (!adapter.L()) {
                adapter.g(footerView)
            }
        }
        if (vipFlag == 1) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).A(true)
            findViewById<ImageView>(R.id.iv_openvip).visibility = View.GONE
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).A(false)
            findViewById<ImageView>(R.id.iv_openvip).visibility = View.VISIBLE
            ImageLoader.loadImage(
                this,
                "https://www.app-host.example/oss/image/cutImage/price.png",
                findViewById<ImageView>(R.id.iv_openvip)
            )
        }
        setupRefresh()
        // 收到支付成功事件后显示加载状态
        observeEvent("paysuccess") {
            state!!.showLoading()
        }
    }

    private fun setupRefresh() {
        findViewById<ImageView>(R.id.iv_openvip).singleClick {
            startActivity(Intent(this, VipIntroActivity::class.java))
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).E(false)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).I(object : RefreshListener {
            override fun onLoadMore(refreshLayout: RefreshEvent) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).k()
                viewModel.loadMoreMajorScores(
                    collegeId,
                    batchCode,
                    subjectCode,
                    year
                )
            }

            override fun onRefresh(refreshLayout: RefreshEvent) {
            }

        })

    }

    private fun bindScoreTypes(b: MajorScoreTypeBean) {
        batchCode = b.batchTypeList[0].batchCode
        year = b.years[0]
        subjectCode = b.subjectTypeList[0].subjectCode
        findViewById<TextView>(R.id.tv_batch).text = b.batchTypeList[0].batchName
        findViewById<TextView>(R.id.tv_year).text = b.years[0]
        findViewById<TextView>(R.id.tv_subject).text = b.subjectTypeList[0].subjectName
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
        batchDialog.setOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
                findViewById<TextView>(R.id.tv_batch).text = b.batchTypeList[position].batchName
                batchCode = b.batchTypeList[position].batchCode
                viewModel.loadMajorScores(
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
                viewModel.loadMajorScores(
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
                viewModel.loadMajorScores(
                    collegeId,
                    batchCode,
                    subjectCode,
                    year
                )
            }
        })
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
            if (batchDialog.isShowing) batchDialog.dismiss()
            if (yearDialog.isShowing) yearDialog.dismiss()
            if (subjectDialog.isShowing) subjectDialog.dismiss()
        } catch (e: java.lang.Exception) {
        }
        super.onDestroy()
    }

}
