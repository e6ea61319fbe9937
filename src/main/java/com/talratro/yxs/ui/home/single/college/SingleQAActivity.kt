/*
 * Shows a paged list of Q&A items in a RecyclerView inside refresh_layout. That layout is the
 * state layout's target and also the load-more trigger. The state layout's refresh callback calls
 * loadSingleQa, and the load-more gesture calls loadNextPage. Every value the LiveData emits goes
 * to the adapter.
 */
package com.talratro.yxs.ui.home.single.college

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.single.SingleQABean
import com.talratro.yxs.ui.home.single.college.adapter.SingleQaAdapter
import com.talratro.yxs.ui.home.single.college.viewmodel.SingleQaViewModel
import kotlinx.android.synthetic.main.activity_single_q_a.*

class SingleQAActivity : BaseVMActivity() {
    private lateinit var viewModel: SingleQaViewModel

    override fun getLayout(): Int {
        return R.layout.activity_single_q_a
    }

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "单招问答")
        viewModel = createViewModel()
        state = StateLayoutBinder.bind(refresh_layout)
        state!!.apply {
            onRefresh {
                viewModel.loadSingleQa()
            }
            showLoading()
        }
        viewModel.getQaLiveData().observe(this, Observer {
            // The first emission builds the layout manager and the adapter. Each later emission
            // passes the emitted list to setList on the existing adapter.
            if (recycler_q_a.adapter == null) {
                recycler_q_a.apply {
                    layoutManager = LinearLayoutManager(this@SingleQAActivity)
                    // The cast requires the emitted value to be a mutable list of SingleQABean and
                    // fails at runtime otherwise.
                    adapter = SingleQaAdapter(it as MutableList<SingleQABean>)
                }
            } else {
                (recycler_q_a.adapter as SingleQaAdapter).setList(it)
            }
        })
        refresh_layout.apply {
            // Pull-down refresh is turned off, so load-more is the only gesture left on this
            // layout.
            setEnableRefresh(false)
            setOnLoadMoreListener {
                // The load-more footer is closed before the next page is requested, so it does not
                // wait for the data to arrive.
                refresh_layout.finishLoadMore()
                viewModel.loadNextPage()
            }
        }
    }
}
