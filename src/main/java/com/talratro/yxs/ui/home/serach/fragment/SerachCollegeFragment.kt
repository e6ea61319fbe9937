/*
 * Shows college search results and pages through them. init wires the ViewModel's error, state and
 * result streams, binds the refresh layout as a state layout and shows loading, then initListener
 * subscribes to keyword events and enables load-more. Each keyword event starts a search, and each
 * result emission fills the list.
 */
package com.talratro.yxs.ui.home.serach.fragment

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMFragment
import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.yxs.R
import com.talratro.yxs.bean.serach.SerachCollegeBean
import com.talratro.yxs.ui.home.college.CollegeDetailsActivity
import com.talratro.yxs.ui.home.serach.adapter.SerachCollegeAdapter
import com.talratro.yxs.ui.home.serach.viewmodel.SerachViewModel
import com.drake.channel.receiveEvent

class SerachCollegeFragment : BaseVMFragment() {

    override fun getLayoutId() = R.layout.fragment_serach_college

    lateinit var viewModel: SerachViewModel
    /**
     * Last keyword received by event; it stays empty until one arrives, and refresh and load-more
     * both reuse it.
     */
    var keyword: String = ""

    companion object {
        fun newInstance(): SerachCollegeFragment {
            return SerachCollegeFragment()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[SerachViewModel::class.java]
        viewModel.mException.observe(this, Observer {
            toastMessage(it)
            onError(it)
        })
        // state is still null when this observer is registered, so the let skips updates until the
        // binding below.
        viewModel.mState.observe(this, Observer {
            state?.let { stateLayout ->
                NetStateHandler.updateState(it, stateLayout)
            }
        })
        state = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_serach_college)!!.let {
            StateLayoutBinder.bind(it)
        }
        state!!.apply {
            onRefresh {
                //refresh
                viewModel.searchColleges(keyword)
            }
        }
        state!!.showLoading()

        viewModel.collegesLiveData.observe(this) {
            // 处理搜索结果逻辑
            with(requireView()) {
                val recycler: RecyclerView = findViewById(R.id.recycler_serach_college)
                // The first emission builds the layout manager and adapter around the emitted
                // list; later ones keep the adapter and replace its rows via setList.
                if (recycler.adapter == null) {
                    recycler.layoutManager = LinearLayoutManager(requireActivity())
                    recycler.adapter = SerachCollegeAdapter(it as MutableList<SerachCollegeBean>)
                } else {
                    with(recycler.adapter as SerachCollegeAdapter) {
                        setList(it)
                    }
                }

                with(recycler.adapter as SerachCollegeAdapter) {
                    // The listener is replaced on every emission, so position indexes the latest
                    // result list, matching the rows just set.
                    setOnItemClickListener { _, _, position ->
                        //点击学校条目，处理
                        val intent =
                            Intent(requireActivity(), CollegeDetailsActivity::class.java).apply {
                                putExtra("collegeId", it[position].collegeId)
                            }
                        startActivity(intent)
                    }
                }
                // Ends the load-more indicator for both new-keyword and next-page results.
                findViewById<SmartRefreshLayout>(R.id.refresh_serach_college).finishLoadMore()
            }
        }

        initListener()
    }

    override fun onError(throwable: Throwable) {
        // view may already be gone when the error arrives, hence the nullable lookup.
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_serach_college)?.finishLoadMore()
    }

    fun initListener() {
        //订阅消息
        val tags = arrayOf("serach_tag")
        // Each string posted under this tag replaces keyword and starts a fresh college search.
        receiveEvent<String>(*tags) {
            // 只处理标签匹配的字符串事件，事件内容作为搜索关键词
            keyword = it
            viewModel.searchColleges(keyword)
        }

        //加载更多
        with(requireView()) {
            // Pull-to-refresh is turned off; only pulling up for more pages stays enabled.
            findViewById<SmartRefreshLayout>(R.id.refresh_serach_college).setEnableRefresh(false)
            findViewById<SmartRefreshLayout>(R.id.refresh_serach_college).setOnLoadMoreListener {
                // the indicator ends when the page lands (or fails), so a second pull cannot fetch the same page
                viewModel.loadMoreColleges(keyword)
            }
        }

    }

}
