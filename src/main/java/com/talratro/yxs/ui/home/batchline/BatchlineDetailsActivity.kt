/*
 * Shows the batch line screen for the province name stored in preferences. It creates
 * BatchlineViewModel, sends its errors to a toast and to onError, and maps its NetState changes
 * onto a state layout. It rebuilds the list whenever new entries arrive. Fetching is wired to the
 * state layout's refresh callback.
 */
package com.talratro.yxs.ui.home.batchline

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.widget.FlexLayout
import com.talratro.yxs.R
import com.talratro.yxs.bean.batchline.BatchlineBean

class BatchlineDetailsActivity : BaseVMActivity(){

    private var provinceName: String by PreferenceDelegate("provinceName", "")

    private lateinit var viewModel: BatchlineViewModel

    override fun getLayout(): Int = R.layout.activity_batchline_details

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(findViewById<Toolbar>(R.id.toolbar), "批次线")

        //省份名称
        findViewById<TextView>(R.id.tv_province).text = provinceName

        viewModel = ViewModelProvider(this).get(BatchlineViewModel::class.java)

        viewModel.mException.observe(this, androidx.lifecycle.Observer {
            toastMessage(it)
            onError(it)
        })

        viewModel.mState.observe(this, androidx.lifecycle.Observer {
            // The safe call skips state updates that arrive before state is bound below.
            state?.run { NetStateHandler.updateState(it, this) }
        })

        state = StateLayoutBinder.bind(findViewById<FlexLayout>(R.id.flexlayout))
        state!!.run {
            // Each refresh issues a new request. Its result reaches this screen through the mState
            // and datasLiveData observers.
            onRefresh { viewModel.getBatchline() }
            showLoading()
        }

        viewModel.datasLiveData.observe(this, androidx.lifecycle.Observer {
            findViewById<RecyclerView>(R.id.recycler_batchline).run {
                layoutManager = LinearLayoutManager(this@BatchlineDetailsActivity)
                // Each emission sets a new layout manager and adapter, so the list is rebuilt from
                // scratch rather than updated in place.
                adapter = BatchlineAdapter(it as MutableList<BatchlineBean.DatasBean>)
            }
        })
    }

}
