/*
 * Shows a searchable, pageable list of colleges and opens the score details for the tapped
 * college. Every load goes through the view model: typing or a state-layout refresh calls
 * loadCollegeList with the current keyword, and pull-up calls loadMoreColleges. Results come back
 * through the observed colleges LiveData. Meanwhile mException and mState drive the toasts, error
 * handling and the state layout.
 */
package com.talratro.yxs.ui.home.enrollscore

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.bean.common.CollegeWithTitleBean
import com.talratro.yxs.ui.common.college.CollegeWithTitleAdapter
import com.talratro.yxs.ui.common.college.CollegeWithTitleViewModel
import com.talratro.yxs.widget.ClearableEditText
import app.ids.ViewIds
import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder

class EnrollscoreCollegeActivity : BaseVMActivity() {
    override fun getLayout(): Int = com.talratro.yxs.R.layout.activity_college_with_title

    private lateinit var viewModel: CollegeWithTitleViewModel
    private lateinit var adapter: CollegeWithTitleAdapter

    /**
     * Holds the last text typed in the search box, so a state-layout refresh repeats the same
     * filtered query.
     */
    var keyword: String = ""

    override fun init(savedInstanceState: Bundle?) {

        viewModel = ViewModelProvider(this)[CollegeWithTitleViewModel::class.java]

        // 异常监听
        viewModel.mException.observe(this) { throwable ->
            toastMessage(throwable)
            onError(throwable)
        }

        // 网络状态监听
        viewModel.mState.observe(this) { netState ->
            state?.let { NetStateHandler.updateState(netState, it) }
        }

        // StateLayout 管理
        state = StateLayoutBinder.bind(findViewById<SmartRefreshLayout>(ViewIds.refrash_layout))
        val stateLayout = state!!

        // 刷新时按关键词重新加载
        stateLayout.onRefresh {
            viewModel.loadCollegeList(keyword)
        }
        stateLayout.showLoading()

        // 绑定院校列表数据
        viewModel.colleges.observe(this) { colleges ->

            val recycler = findViewById<RecyclerView>(ViewIds.recycler_college)

            // The first emission creates the adapter and attaches it with a vertical layout
            // manager. Later emissions only replace its data through setList.
            if (recycler.adapter == null) {
                // The cast assumes the emitted list is mutable, because the adapter keeps that
                // list as its backing data.
                adapter = CollegeWithTitleAdapter(colleges as MutableList<CollegeWithTitleBean>)
                findViewById<RecyclerView>(ViewIds.recycler_college).apply {
                    layoutManager = LinearLayoutManager(this@EnrollscoreCollegeActivity)
                    adapter = this@EnrollscoreCollegeActivity.adapter
                }
            } else {
                adapter.setList(colleges)
            }

            // 绑定 Item 点击事件
            adapter.setOnItemClickListener { _, _, position ->
                val intent = Intent(
                    this,
                    EnrollscoreDetailsActivity::class.java
                )
                // The click listener is set again on every emission, so it captures the newest
                // list and position indexes the same data the adapter is showing.
                intent.putExtra("collegeId", colleges[position].collegeId)
                this.startActivity(intent)
            }
        }

        // 搜索框逻辑
        findViewById<ClearableEditText>(ViewIds.et_college)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every edit starts a new keyword search, including deletions and clearing the
                    // field.
                    keyword = s.toString()
                    viewModel.loadCollegeList(keyword)
                }

                override fun afterTextChanged(s: Editable?) {}
            })

        // Pull-down refresh is disabled, so reloads come only from the search box or the state
        // layout's onRefresh. Load-more stays active even when the items don't fill the screen.
        findViewById<SmartRefreshLayout>(ViewIds.refrash_layout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(ViewIds.refrash_layout).setEnableLoadMoreWhenContentNotFull(true)
        findViewById<SmartRefreshLayout>(ViewIds.refrash_layout).setEnableNestedScroll(true)

        findViewById<SmartRefreshLayout>(ViewIds.refrash_layout).setOnLoadMoreListener { refresh ->
            viewModel.loadMoreColleges()
            // The loading footer closes right after the next page is requested, not when the new
            // data arrives.
            findViewById<SmartRefreshLayout>(ViewIds.refrash_layout).finishLoadMore()
        }

        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener { onBackPressedSupport() }
    }
}
