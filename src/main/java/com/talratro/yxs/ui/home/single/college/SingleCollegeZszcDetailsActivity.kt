/*
 * Shows one item's HTML content in the web_details web view, with the item chosen by the "id"
 * string extra. init binds a state layout to that view and registers a refresh callback that asks
 * the view model to load that id. It then shows the loading state and observes zszc, so each value
 * the view model emits replaces the page with that value's content.
 */
package com.talratro.yxs.ui.home.single.college

import android.os.Bundle
import androidx.lifecycle.Observer
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.ui.home.single.college.viewmodel.SingleCollegeZszcViewModel
import kotlinx.android.synthetic.main.activity_single_college_zszc_details.*

class SingleCollegeZszcDetailsActivity : BaseVMActivity() {
    private lateinit var viewModel: SingleCollegeZszcViewModel

    override fun getLayout(): Int {
        return R.layout.activity_single_college_zszc_details
    }

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "")
        val id = intent.getStringExtra("id")
        viewModel = createViewModel()
        state = StateLayoutBinder.bind(web_details)
        state!!.apply {
            onRefresh {
                // The launching intent must carry an "id" string, because the !! throws when a
                // refresh runs without one.
                viewModel.loadZszc(id!!)
            }
            showLoading()
        }
        viewModel.zszc.observe(this, Observer {
            // The content string is rendered as UTF-8 HTML with no base URL and no history URL.
            web_details.loadDataWithBaseURL(null, it.content, "text/html", "utf-8", null)
        })
    }
}
