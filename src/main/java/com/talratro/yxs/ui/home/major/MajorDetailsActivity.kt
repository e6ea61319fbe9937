/*
 * Shows one major's details, using the id passed in the intent: a header with name, category,
 * level and a folding introduction sits above a RecyclerView of colleges. The activity observes
 * MajorDetailsViewModel's LiveData for details, college count, college list, errors and state. The
 * state layout's refresh hook and the load-more listener call back into the view model. headerView
 * must be inflated before HeaderHolder is built, because the holder looks up its views when it is
 * constructed.
 */
package com.talratro.yxs.ui.home.major

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.widget.FoldTextView
import com.talratro.yxs.R
import com.talratro.yxs.bean.major.MajorCollegeListBean
import com.talratro.yxs.ui.home.major.adapter.MajorCollegeAdapter
import com.talratro.yxs.ui.home.major.viewmodel.MajorDetailsViewModel
import kotlinx.android.synthetic.main.activity_major_detils.*

/**
 * 专业详情
 */
class MajorDetailsActivity : BaseVMActivity() {

    private lateinit var majorId: String //专业id
    private lateinit var viewModel: MajorDetailsViewModel

    override fun getLayout(): Int {
        return R.layout.activity_major_detils
    }
    private lateinit var headerView: View
    private lateinit var headerHolder: HeaderHolder

    override fun init(savedInstanceState: Bundle?) {
        // The !! throws if the intent has no "majorId" extra, so callers must always supply it.
        majorId = intent.getStringExtra("majorId")!! //获取专业id
        initTitleBar(toolbar, "专业详情")
        viewModel = ViewModelProvider(this)[MajorDetailsViewModel::class.java]
        viewModel.mException.observe(this, Observer {
            toastMessage(it)
            onError(it)
        })
        viewModel.mState.observe(this, Observer {
            // state is assigned just below, and the safe call drops any state update that arrives
            // before then.
            state?.run { NetStateHandler.updateState(it, this) }
        })
        state = StateLayoutBinder.bind(refresh_major_details)
        state!!.run {
            // The state layout's refresh hook reloads details for the same majorId.
            this.onRefresh {
                viewModel.getMajorDetails(majorId)
            }
            this.showLoading()
        }

        // The header is inflated without a parent and is attached to the list later, as the
        // adapter header.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_major_details_header, null)
        headerHolder = HeaderHolder()
        viewModel.majorDetailsLiveData.observe(this) {
            headerHolder.tvSubjectName.text = it.majorName
            headerHolder.tvSubjectType.text = it.categoryName
            headerHolder.tvSubjectLevel.text = it.levelName
            // Only null hides the introduction block; an empty string still shows it.
            if (it.introduction == null) headerHolder.introLayout.visibility = View.GONE
            else {
                headerHolder.introLayout.visibility = View.VISIBLE
                // The HTML is parsed and then turned back into a plain String, so the markup and
                // its styling are lost. API 24 and above use the compact-mode overload.
                headerHolder.introText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(it.introduction, Html.FROM_HTML_MODE_COMPACT).toString()
                } else {
                    Html.fromHtml(it.introduction).toString()
                }
            }
            // The listener is set again on every emission. On fold, the list scrolls to position
            // 0, the header, so the shortened text stays in view.
            headerHolder.introText.setListener(object : FoldTextView.FoldListener {
                override fun onExpand() {}

                override fun onFold() {
                    recycler_major_details.scrollToPosition(0)
                }
            })
        }

        viewModel.collegeCountLiveData.observe(this) {
            // For example, 12 gives "(共计12所)". Zero or a negative count hides the college title
            // row.
            if (it > 0) {
                headerHolder.collegeTitleLayout.visibility = View.VISIBLE
                headerHolder.collegeNumText.text = "(共计$it" + "所)"
            } else {
                headerHolder.collegeTitleLayout.visibility = View.GONE
            }
        }

        viewModel.collegeListLiveData.observe(this) {
            // The first list creates the adapter and adds the header once. Later lists replace the
            // data through setList on the same adapter, so the header is not added twice.
            if (recycler_major_details.adapter == null) {
                val adapter = MajorCollegeAdapter(it as MutableList<MajorCollegeListBean.DataListBean>)
                recycler_major_details.layoutManager = LinearLayoutManager(this)
                recycler_major_details.adapter = adapter
                adapter.addHeaderView(headerView)
            } else {
                (recycler_major_details.adapter as MajorCollegeAdapter).setList(it)
            }
        }

        // Pull-to-refresh is off; only load-more is active, and it asks the view model for more
        // colleges of majorId.
        refresh_major_details.setEnableRefresh(false)
        refresh_major_details.setOnLoadMoreListener {
            viewModel.loadMoreMajorColleges(majorId)
            // finishLoadMore is called as soon as loadMoreMajorColleges returns, without waiting
            // for any LiveData update.
            refresh_major_details.finishLoadMore()
        }
    }

    // This is an inner class so it can read the activity's headerView. Every lookup runs at
    // construction and needs these ids in the header layout.
    inner class HeaderHolder {
        val tvSubjectName: TextView = headerView.findViewById(R.id.tv_subject_name)
        val tvSubjectLevel: TextView = headerView.findViewById(R.id.tv_subject_xueli)
        val tvSubjectType: TextView = headerView.findViewById(R.id.tv_subject_type)
        val introText: FoldTextView = headerView.findViewById(R.id.ftv_subject_details)
        val introLayout: LinearLayout = headerView.findViewById(R.id.ll_intro)
        val collegeNumText: TextView = headerView.findViewById(R.id.tv_college_num)
        val collegeTitleLayout: RelativeLayout = headerView.findViewById(R.id.ll_college_title)
    }
}
