/*
 * Lists colleges for one batch code, level and score, all read from the launching intent together
 * with the toolbar title. A ZnxxViewModel reports errors, load state and results; the state layout
 * bound around the refresh view shows loading first and asks for getZnxxCollege on refresh, while
 * pull-to-load-more asks for getCollegeNext with the same three arguments. Every result arrives
 * through collegesLiveData and goes to one adapter that is built on the first delivery.
 */
package com.talratro.yxs.ui.home.znxx

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.znxx.ZnxxCollegeBean
import com.talratro.yxs.ui.home.znxx.adapter.ZnxxCollegeAdapter

import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder

class ZnxxCollegeActivity : BaseVMActivity() {
    var score = 0
    var level = ""
    var batchCode = ""
    private var title = ""
    lateinit var viewModel: ZnxxViewModel
    var adapter: ZnxxCollegeAdapter? = null

    override fun init(savedInstanceState: Bundle?) {
        score = intent.getIntExtra("score", 0)
        level = intent.getStringExtra("level") ?: ""
        batchCode = intent.getStringExtra("batchCode") ?: ""
        title = intent.getStringExtra("title") ?: ""
        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(toolBar, title)
        viewModel = ViewModelProvider(this).get(ZnxxViewModel::class.java)
        // Each error is shown as a toast and also passed to onError.
        viewModel.mException.observe(this, {
            toastMessage(it)
            onError(it)
        })
        // state is only bound further down, so the safe call skips updates while it is still null.
        viewModel.mState.observe(this, {
            state?.let { stateLayout -> NetStateHandler.updateState(it, stateLayout) }
        })
        state = StateLayoutBinder.bind(findViewById<SmartRefreshLayout>(R.id.refresh_college))
        val stateLayout = state!!
        stateLayout.onRefresh {
            viewModel.getZnxxCollege(batchCode, level, score)
        }
        stateLayout.showLoading()
        viewModel.collegesLiveData.observe(this, {
            // The adapter and layout manager are created only on the first delivery; later
            // deliveries, including pages from load-more, hand the emitted list to setList on the
            // same adapter.
            if (findViewById<RecyclerView>(R.id.recycler_college).adapter == null) {
                // The cast requires that the emitted list is a MutableList, because the adapter
                // takes one.
                adapter = ZnxxCollegeAdapter(it as MutableList<ZnxxCollegeBean>)
                findViewById<RecyclerView>(R.id.recycler_college).layoutManager =
                    LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.recycler_college).adapter = adapter
            } else {
                adapter?.setList(it)
            }
        })
        // Pull-down refresh is turned off, so this view only reacts to load-more gestures.
        findViewById<SmartRefreshLayout>(R.id.refresh_college).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refresh_college).setOnLoadMoreListener {
            viewModel.getCollegeNext(batchCode, level, score)
            // finishLoadMore runs as soon as getCollegeNext returns, without waiting for
            // collegesLiveData to deliver the next page.
            findViewById<SmartRefreshLayout>(R.id.refresh_college).finishLoadMore()
        }
    }

    override fun getLayout(): Int = R.layout.activity_znxx_college
}
