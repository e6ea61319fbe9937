/*
 * Shows a searchable list of colleges backed by SingleCollegeListViewModel. init wires up the view
 * model's error and network-state streams, binds a state layout around the refresh container (its
 * refresh callback reloads with the current keyword), and observes collegesLiveData to fill the
 * list. initSearchListeners must run after viewModel is assigned, because its callbacks read it
 * and the state field. Typing only stores the keyword and shows the loading state, while load-more
 * appends a page using the same keyword.
 */
package com.talratro.yxs.ui.home.single.college

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.ids.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.single.SingleCollegeBean
import com.talratro.yxs.ui.home.single.college.adapter.SingleCollegeAdapter
import com.talratro.yxs.ui.home.single.college.viewmodel.SingleCollegeListViewModel
import com.talratro.yxs.widget.ClearableEditText

class SingleSerachCollegeActivity : BaseVMActivity() {
    /**
     * Read lazily by the refresh and load-more callbacks, so each request uses whatever text was
     * last typed; it stays empty until the user types.
     */
    private var searchKeyword: String = ""
    private lateinit var viewModel: SingleCollegeListViewModel

    override fun getLayout(): Int {
        return R.layout.activity_single_serach_college
    }

    override fun init(savedInstanceState: Bundle?) {
        val model = ViewModelProvider(this).get(SingleCollegeListViewModel::class.java)
        model.apply {
            // Errors are both shown as a toast and passed to onError.
            mException.observe(this@SingleSerachCollegeActivity, Observer {
                toastMessage(it)
                onError(it)
            })
            mState.observe(this@SingleSerachCollegeActivity, Observer { netState ->
                this@SingleSerachCollegeActivity.state?.let {
                    NetStateHandler.updateState(netState, it)
                }
            })
        }
        viewModel = model

        // ============ 初始化智能状态刷新布局  ============
        state = StateLayoutBinder.bind(findViewById<SmartRefreshLayout>(ViewIds.refresh_college))
        // Non-null here because it was assigned on the line above.
        val stateLayout = state!!
        stateLayout.onRefresh {
            // Only the keyword varies; the other four filter arguments are always empty strings.
            viewModel.loadColleges("", searchKeyword, "", "", "")
        }
        stateLayout.showLoading()
        viewModel.collegesLiveData.observe(this) { colleges ->
            val recyclerViewCollege = findViewById<RecyclerView>(ViewIds.recycler_serach_college)
            // The adapter is created on the first emission and reused afterwards, with setList
            // swapping in later lists.
            if (recyclerViewCollege.adapter == null) {
                recyclerViewCollege.layoutManager = LinearLayoutManager(this)
                recyclerViewCollege.adapter = SingleCollegeAdapter(colleges as MutableList<SingleCollegeBean>)
            } else {
                (recyclerViewCollege.adapter as SingleCollegeAdapter).setList(colleges)
            }

            // The listener captures this emission's colleges list, so a click position is looked
            // up in the list currently shown; each non-empty emission replaces it.
            if (colleges.isNotEmpty()) {
                (recyclerViewCollege.adapter as SingleCollegeAdapter).setOnItemClickListener(object :
                    OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        startActivity(
                            Intent(
                                this@SingleSerachCollegeActivity,
                                SingleCollegeDetailsActivity::class.java
                            ).putExtra("collegeId", colleges[position].collegeId)
                        )
                    }

                })
            }

        }

        initSearchListeners()
    }

    fun initSearchListeners() {
        // Pull-to-refresh is off, so refreshing goes through the state layout callback and this
        // container only pages.
        findViewById<SmartRefreshLayout>(ViewIds.refresh_college).setEnableRefresh(false)
        // 刷新监听
        findViewById<SmartRefreshLayout>(ViewIds.refresh_college).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The footer is closed right away rather than when the next page arrives.
                findViewById<SmartRefreshLayout>(ViewIds.refresh_college).finishLoadMore()
                viewModel.loadMoreColleges("", searchKeyword, "", "", "")
            }

        })

        findViewById<ClearableEditText>(ViewIds.et_serach).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only the stored keyword and the loading view change here; this callback issues
                // no request itself.
                searchKeyword = s.toString()
                state!!.showLoading()
            }
        })
    }
}
