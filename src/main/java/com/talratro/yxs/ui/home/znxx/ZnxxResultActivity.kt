/*
 * Shows the result for one score, read from the "score" extra, as tabs over a ViewPager2 with one
 * page for each entry in the result's data list. A ZnxxViewModel supplies resultLiveData, and its
 * errors and load state feed a toast, onError and the state layout. That layout is bound around
 * the pager, shows loading first and calls getZnxxResult again on refresh. Each delivered result
 * builds a new pager adapter and attaches a new tab mediator.
 */
package com.talratro.yxs.ui.home.znxx

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.znxx.ZnxxResultBean
import com.talratro.yxs.ui.home.znxx.adapter.ZnxxVpAdapter

import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder

class ZnxxResultActivity : BaseVMActivity() {
    private lateinit var viewModel: ZnxxViewModel
    private var score = 0
    override fun init(savedInstanceState: Bundle?) {
        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(toolBar, "智能选校")
        score = intent.getIntExtra("score", 0)
        viewModel = ViewModelProvider(this).get(ZnxxViewModel::class.java)
        viewModel.mException.observe(this, {
            toastMessage(it)
            onError(it)
        })
        viewModel.mState.observe(this, {
            state?.let { stateLayout -> NetStateHandler.updateState(it, stateLayout) }
        })
        state = StateLayoutBinder.bind(findViewById<ViewPager2>(R.id.vp_znxx))
        val stateLayout = state!!
        stateLayout.onRefresh {
            viewModel.getZnxxResult(score)
        }
        stateLayout.showLoading()
        viewModel.resultLiveData.observe(this, {
            showResults(it)
        })
    }

    private fun showResults(bean: ZnxxResultBean) {
        // The adapter receives the whole result bean and the score.
        findViewById<ViewPager2>(R.id.vp_znxx).adapter = ZnxxVpAdapter(this, bean, score)
        // ViewPager2 rejects a limit below 1, so an empty data list still sets 1; with three
        // entries, all three pages stay built.
        findViewById<ViewPager2>(R.id.vp_znxx).offscreenPageLimit = bean.data.size.coerceAtLeast(1)
        // Each tab takes its title from the entry at the same position, so tab 2 shows
        // bean.data[2].batchName.
        TabLayoutMediator(
            findViewById(R.id.tab_znxx),
            findViewById(R.id.vp_znxx)
        ) { tab, position -> tab.setText(bean.data[position].batchName) }.attach()
    }

    override fun getLayout(): Int = R.layout.activity_znxx_result
}
