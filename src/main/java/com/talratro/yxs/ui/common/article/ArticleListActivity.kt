/*
 * Shows the articles of one category, whose name and id come from the launch intent's categoryName
 * and categoryId extras. ArticleViewModel exposes errors, load state and the article list as
 * observed data. Errors become toasts, states drive the bound state layout, and the list fills the
 * RecyclerView. Pull-to-refresh, load-more and the state layout's own refresh callback all ask the
 * view model to load articles for categoryId.
 */
package com.talratro.yxs.ui.common.article

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.ArticleListBean
import com.talratro.yxs.ui.main.xywx.articles.adapter.ArticleAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class ArticleListActivity : BaseVMActivity() {
     lateinit var viewModel: ArticleViewModel
     lateinit var adapter: ArticleAdapter

    override fun getLayout(): Int = R.layout.activity_article_list

    override fun init(savedInstanceState: Bundle?) {

        // Both extras must be present: a missing categoryName throws here, and a missing
        // categoryId throws once any load callback runs.
        val categoryName = intent.getStringExtra("categoryName")!!
        val categoryId=intent.getStringExtra("categoryId")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(toolbar, categoryName)

        viewModel = ViewModelProvider(this).get(ArticleViewModel::class.java).apply {
            mException.observe(this@ArticleListActivity, Observer {
                toastMessage(it)
                onError(it)
            })
            mState.observe(this@ArticleListActivity, Observer {
                // The state layout is only bound further down, so state updates are skipped while
                // it is still null.
                state?.let { stateLayout -> NetStateHandler.updateState(it, stateLayout) }
            })
        }

        //初始化状态布局
        state = StateLayoutBinder.bind(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
        state!!.run {
            // A refresh requested through the state layout reloads this category's list.
            onRefresh {
                viewModel.loadArticleList(categoryId!!)
            }
            showLoading()
        }
        //观察数据
        viewModel.articles.observe(this, Observer {
            val recyclerView = findViewById<RecyclerView>(R.id.recycler_article)
            // The first emission creates the adapter and layout manager; later emissions only swap
            // the adapter's data through setList.
            if (recyclerView.adapter == null) {
                adapter =
                    ArticleAdapter(it as MutableList<ArticleListBean>)
                findViewById<RecyclerView>(R.id.recycler_article).layoutManager=
                    LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.recycler_article).adapter = adapter
            } else adapter.setList(it)
        })
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    viewModel.loadMoreArticles(categoryId!!)
                    // The load-more footer is closed as soon as the request is issued; new items
                    // arrive later through the articles observer.
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel.loadArticleList(categoryId!!)
                    // Pull-to-refresh follows the same pattern: it reloads the list, then closes
                    // the header at once.
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                }
            })
        }


    }

}
