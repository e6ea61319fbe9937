/*
 * Searches colleges by keyword with paged loading. Typing stores the keyword and shows the loading
 * view. The state layout's refresh callback calls loadColleges, and the load-more callback calls
 * loadMoreColleges. Both read the current keyword and pass empty strings for every other argument.
 * Results go into one CollegeAdapter, created on the first emission and refilled with setList
 * after that, and tapping a row opens CollegeDetailsActivity with that row's collegeId.
 */
package com.talratro.yxs.ui.home.college

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import app.util.NetStateHandler
import app.util.clickWithTrigger
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.college.CollegeBean
import com.talratro.yxs.ui.home.college.adapter.CollegeAdapter
import com.talratro.yxs.ui.home.college.viewmodel.CollegeListViewModel
import com.talratro.yxs.widget.ClearableEditText

/**
 * 高校搜索
 */
class CollegeSerachActivity : BaseVMActivity() {

    private lateinit var viewModel: CollegeListViewModel
    /**
     * Both fetch callbacks read this field at call time, so they always use the latest typed text.
     */
    private var keyword = ""

    override fun getLayout() = R.layout.activity_college_serach

    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(CollegeListViewModel::class.java)

        viewModel.mException.observe(this, Observer { throwable ->
            toastMessage(throwable)
            onError(throwable)
        })

        viewModel.mState.observe(this, Observer { netState -> state?.let { state -> NetStateHandler.updateState(netState, state) } })

        state = StateLayoutBinder.bind(findViewById(ViewIds.refresh_college))
        state!!.onRefresh {
            // Only the second argument carries the keyword; the rest stay empty, so results are
            // filtered by keyword alone.
            viewModel.loadColleges("", keyword, "", "", "")
        }
        state!!.showLoading()

        viewModel.collegesLiveData.observe(this, Observer { list ->
            if (findViewById<RecyclerView>(ViewIds.recycler_serach_college).adapter == null) {
                findViewById<RecyclerView>(ViewIds.recycler_serach_college).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(ViewIds.recycler_serach_college).adapter = CollegeAdapter(list as MutableList<CollegeBean>?)
            } else {
                (findViewById<RecyclerView>(ViewIds.recycler_serach_college).adapter as CollegeAdapter).setList(list)
            }
            // The click listener is registered again on each non-empty emission, so its captured
            // list matches the data just shown.
            if (list.isNotEmpty()) {
                (findViewById<RecyclerView>(ViewIds.recycler_serach_college).adapter as CollegeAdapter).setOnItemClickListener { _, _, position ->
                    val intent = Intent(this@CollegeSerachActivity, CollegeDetailsActivity::class.java)
                    intent.putExtra("collegeId", list[position].collegeId)
                    startActivity(intent)
                }
            }
        })

        // Runs after state is bound, because afterTextChanged uses state!! and would throw if
        // state were still null.
        initListeners()

    }

    fun initListeners() {

        // Pull-to-refresh is turned off; only loading more at the bottom is active.
        findViewById<SmartRefreshLayout>(ViewIds.refresh_college).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(ViewIds.refresh_college).setOnLoadMoreListener {
            // The footer indicator is stopped at once, before the request, rather than when
            // results arrive.
            findViewById<SmartRefreshLayout>(ViewIds.refresh_college).finishLoadMore()
            viewModel.loadMoreColleges("", keyword, "", "", "")
        }

        findViewById<ClearableEditText>(ViewIds.et_serach).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every keystroke updates keyword and shows the loading view; no request is sent
                // from here directly.
                keyword = s.toString()
                state!!.showLoading()
            }
        })

        // The back icon closes the search screen.
        findViewById<ImageView>(ViewIds.iv_back).clickWithTrigger { finish() }

    }

}
