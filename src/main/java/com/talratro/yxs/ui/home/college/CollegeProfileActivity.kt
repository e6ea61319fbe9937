/*
 * Shows the admission brochure list for one college, keyed by the "collegeId" extra of the
 * launching intent. The view model's error LiveData shows a toast and calls onError, and its
 * network-state LiveData drives a state layout bound over the RecyclerView. The only fetch call
 * here is getProfileList, inside the state layout's refresh callback. Each list the view model
 * emits is bound to the RecyclerView, and tapping a row opens CollegeProfileDetailsActivity with
 * that row's profileId.
 */
package com.talratro.yxs.ui.home.college

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.college.CollegeZsjzBean
import com.talratro.yxs.ui.home.college.adapter.CollegeProfileAdapter
import com.talratro.yxs.ui.home.college.viewmodel.CollegeProfileViewModel

/**
 * 招生简章列表
 */
class CollegeProfileActivity : BaseVMActivity() {

    private lateinit var viewModel: CollegeProfileViewModel
    private var collegeId = ""

    override fun getLayout() = R.layout.activity_college_profile

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(findViewById<Toolbar>(ViewIds.toolbar), "招生简章")

        // The !! makes the activity throw if it is started without a "collegeId" extra, so callers
        // must always supply it.
        collegeId = intent.getStringExtra("collegeId")!!

        viewModel = ViewModelProvider(this).get(CollegeProfileViewModel::class.java)

        viewModel.mException.observe(this, Observer { throwable ->
            toastMessage(throwable)
            onError(throwable)
        })

        // Network-state updates are dropped while state is still null, which is why state must be
        // bound before data arrives.
        viewModel.mState.observe(this, Observer { netState -> state?.let { state -> NetStateHandler.updateState(netState, state) } })

        state = StateLayoutBinder.bind(findViewById(ViewIds.recycler_zsjz))
        state!!.onRefresh {
            // Refreshing always asks again for the collegeId captured at startup.
            viewModel.getProfileList(collegeId)
        }
        state!!.showLoading()

        // Each emission builds a new layout manager and a new adapter, replacing the previous ones
        // instead of updating them.
        viewModel.listLiveData.observe(this, Observer { list ->
            findViewById<RecyclerView>(ViewIds.recycler_zsjz).layoutManager = LinearLayoutManager(this)
            val adapter: BaseQuickAdapter<CollegeZsjzBean, BaseViewHolder> = CollegeProfileAdapter(list as MutableList<CollegeZsjzBean>)
            findViewById<RecyclerView>(ViewIds.recycler_zsjz).adapter = adapter
            // The listener captures this emission's list, so position indexes the same list the
            // adapter is showing.
            adapter.setOnItemClickListener { _, _, position ->
                val intent = Intent(this@CollegeProfileActivity, CollegeProfileDetailsActivity::class.java)
                intent.putExtra("profileId", list[position].profileId)
                startActivity(intent)
            }
        })
    }

}
