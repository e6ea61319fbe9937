/*
 * Shows the articles of one ranking category in a refreshable list and opens a tapped article in
 * WebOnlionActivity. The category id and name come from the launching Intent, and the id is passed
 * to every CollegeRankArticleViewModel load call. articleListLiveData feeds the RecyclerView
 * adapter. Errors become toasts and onError calls, and mState changes go to the state layout. The
 * state layout's refresh action and the pull-to-refresh listener both reload the list.
 */
package com.talratro.yxs.ui.home.collegerank

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.collegerank.CollegeRankArticleBean
import com.talratro.yxs.ui.common.web.WebOnlionActivity
import com.talratro.yxs.ui.home.collegerank.adapter.CollegeRankArticleAdapter
import com.talratro.yxs.ui.home.collegerank.viewmodel.CollegeRankArticleViewModel

import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_college_rank_article.*

/**
 * 大学文章列表
 */
class CollegeRankArticleListActivity : BaseVMActivity() {

    private lateinit var viewModel: CollegeRankArticleViewModel

    // Set from the "categoryId" extra in init, and used by every load and load-more request on
    // this screen.
    private lateinit var categoryId: String
    private lateinit var categoryName: String

    override fun init(savedInstanceState: Bundle?) {
        intent.getStringExtra("categoryId").let {
            categoryId = it
        }
        intent.getStringExtra("categoryName").let {
            categoryName = it
        }
        initTitleBar(toolbar, categoryName)
        viewModel = ViewModelProvider(this).get(CollegeRankArticleViewModel::class.java).apply {
            mException.observe(this@CollegeRankArticleListActivity, Observer {
                toastMessage(it)
                onError(it)
            })
            mState.observe(this@CollegeRankArticleListActivity, Observer {
                // state is null until StateLayoutBinder.bind assigns it further down, so this null
                // check skips any state change emitted before then.
                state?.let{ s->
                    NetStateHandler.updateState(it, s)
                }
            })
        }
        state = StateLayoutBinder.bind(refresh_article)
        state!!.apply {
            // A refresh triggered from the state layout requests the same category's list again.
            onRefresh {
                viewModel.loadArticleRankList(categoryId)
            }
            showLoading()
        }
        // The first emission creates the layout manager and adapter, and later emissions pass the
        // new data to the existing adapter through setList.
        viewModel.articleListLiveData.observe(this, Observer { articles->
            if(recycler_article.adapter == null){
                recycler_article.layoutManager = LinearLayoutManager(this)
                recycler_article.adapter = CollegeRankArticleAdapter(articles as MutableList<CollegeRankArticleBean>)
            }else{
                (recycler_article.adapter as CollegeRankArticleAdapter).setList(articles)
            }
            (recycler_article.adapter as CollegeRankArticleAdapter).setOnItemClickListener(object : OnItemClickListener{
                // A new listener is set on each emission, so position indexes into the most
                // recently delivered articles list. The article's content field is sent as the
                // "url" extra.
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val intent = Intent(this@CollegeRankArticleListActivity, WebOnlionActivity::class.java)
                    intent.putExtra("url", articles[position].content)
                    intent.putExtra("title", articles[position].title)
                    intent.putExtra("imgUrl", articles[position].imageUrl)
                    startActivity(intent)
                }

            })
        })
        refresh_article.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    viewModel.loadMoreArticleRankList(categoryId)
                    // finishLoadMore runs right after the request is issued, so the footer stops
                    // without waiting for the new data. onRefresh below does the same with
                    // finishRefresh.
                    refresh_article.finishLoadMore()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel.loadArticleRankList(categoryId)
                    refresh_article.finishRefresh()
                }

            })
        }
    }

    // This layout provides the toolbar, refresh_article and recycler_article views, which are
    // reached through the synthetic import.
    override fun getLayout(): Int {
        return R.layout.activity_college_rank_article
    }

}
