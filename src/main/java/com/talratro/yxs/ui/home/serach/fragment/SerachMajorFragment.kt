/*
 * Shows major search results as a list: a keyword posted as an event starts a search, and each
 * emission of the view model's majors LiveData fills or updates the adapter. Pulling up loads the
 * next page from the view model with the same keyword. The keyword field is shared by the event
 * handler, the state layout's retry and load-more, so all three use the last keyword posted.
 * Tapping a row opens the detail screen with that major's id.
 */
package com.talratro.yxs.ui.home.serach.fragment

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.drake.channel.receiveEvent
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.serach.SerachMajorBean
import com.talratro.yxs.ui.home.major.MajorDetailsActivity
import com.talratro.yxs.ui.home.serach.adapter.SerachMajorAdapter
import com.talratro.yxs.ui.home.serach.viewmodel.SerachViewModel

import kotlinx.android.synthetic.main.fragment_serach_major.*
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder

class SerachMajorFragment : BaseVMFragment() {
    private lateinit var viewModel: SerachViewModel
    /**
     * Holds the last keyword received, so that retry and load-more repeat the same search instead
     * of starting a new one.
     */
    private var keyword = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_serach_major
    }

    override fun init(savedInstanceState: Bundle?) {
        viewModel = createViewModel()
        state = StateLayoutBinder.bind(refresh_serach_major)
        state!!.run {
            // Retry from the state layout runs the search again with the stored keyword.
            onRefresh { viewModel.searchMajors(keyword) }
            showLoading()
        }
        viewModel.majorsLiveData.observe(this, Observer { majors ->
            with(recycler_serach_major) {
                // The first emission builds the adapter around the list, and later emissions
                // replace its contents through setList.
                if (adapter == null) {
                    layoutManager = LinearLayoutManager(requireActivity())
                    adapter = SerachMajorAdapter(majors as MutableList<SerachMajorBean>)
                } else {
                    (adapter as SerachMajorAdapter).setList(majors)
                }
                (adapter as SerachMajorAdapter).setOnItemClickListener { adapter, view, position ->
                    startActivity(Intent(requireActivity(), MajorDetailsActivity::class.java).apply {
                        // The listener is set again on each emission, so position indexes the list
                        // from the latest emission.
                        putExtra("majorId", majors[position].majorId)
                    })
                }
            }
            // Ends the load-more indicator whether this emission came from a new search or from a
            // further page.
            refresh_serach_major.finishLoadMore()
        })
        initListener()
    }

    override fun onError(throwable: Throwable) {
        refresh_serach_major?.finishLoadMore()
    }

    private fun initListener(){
        // Runs a new search whenever a keyword is posted under the "serach_tag" tag
        receiveEvent<String>("serach_tag") {
            keyword = it
            viewModel.searchMajors(it)
        }
        refresh_serach_major
            .run {
                // Pull-to-refresh is turned off, so new data comes from a new keyword, a retry or
                // paging.
                setEnableRefresh(false)
                // the indicator ends when the page lands (or fails), so a second pull cannot fetch the same page
                setOnLoadMoreListener { viewModel.loadMoreMajors(keyword) }
            }
    }
    companion object{
        fun newInstance() =SerachMajorFragment()
    }



}
