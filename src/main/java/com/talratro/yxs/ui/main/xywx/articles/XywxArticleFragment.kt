/*
 * Shows a paged article list for one category key inside a pull-to-refresh list. The key comes
 * from the arguments Bundle that newInstance fills. init passes the key to the view model for the
 * first load and for each refresh, and load-more asks the view model for the next page. Each list
 * the view model publishes ends the refresh animation. On the first delivery it sets up the
 * adapter and layout manager, and after that it replaces the adapter's list. The state layout
 * binder wraps the refresh layout, shows loading at start and reloads the list when its refresh
 * action fires.
 */
package com.talratro.yxs.ui.main.xywx.articles

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.ArticleListBean
import com.talratro.yxs.ui.main.xywx.articles.adapter.ArticleAdapter
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder

class XywxArticleFragment : BaseVMFragment() {

    private lateinit var categoryKey: String
    private lateinit var viewModel : XywxArticleViewModel

    companion object Factory {
        /**
         * The key is stored under "categoryKey", the same name init reads back.
         */
        fun newInstance(categoryKey: String):XywxArticleFragment{
            val fragment = XywxArticleFragment()
            val args = Bundle()
            args.putString("categoryKey", categoryKey)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.xywx_article_fragment

    override fun init(savedInstanceState: Bundle?) {
        // A missing key falls back to an empty string, but arguments itself must be set, as
        // newInstance does, or the non-null assertion throws.
        categoryKey = arguments!!.getString("categoryKey", "")
        // creates the view model and observes its request errors and states
        viewModel = createViewModel()
        state = StateLayoutBinder.bind(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_xywx_article))
        state!!.apply {
            //重新加载
            onRefresh { viewModel.loadArticleList(categoryKey) }
            showLoading() //把界面默认显示成加载中动画
        }

        viewModel.articleListLiveData.observe(this, object : androidx.lifecycle.Observer<List<ArticleListBean>> {
            override fun onChanged(articles: List<ArticleListBean>) {
                Logger.e("=====已刷新=====")
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_xywx_article).finishRefresh()
                // The adapter is null only on the first delivery, so the layout manager and
                // adapter are set once. Later deliveries, from refresh or load more, pass the
                // whole accumulated list to setList.
                if (requireView().findViewById<RecyclerView>(R.id.recycler_xywx_article).adapter == null) {
                    val adapter = ArticleAdapter(articles as MutableList<ArticleListBean>)
                    requireView().findViewById<RecyclerView>(R.id.recycler_xywx_article).layoutManager = LinearLayoutManager(requireActivity())
                    requireView().findViewById<RecyclerView>(R.id.recycler_xywx_article).adapter = adapter
                } else {
                    val adapter = requireView().findViewById<RecyclerView>(R.id.recycler_xywx_article).adapter as ArticleAdapter
                    adapter.setList(articles as MutableList<ArticleListBean>)
                }
            }
        })
        //设置监听，实现刷新和加载
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_xywx_article).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // The load-more animation is finished right after the next page is requested, without
            // waiting for the response.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //增加当前页数和数据
                viewModel.loadNextPage()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_xywx_article).finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                //刷新当前页数和数据
                viewModel.loadArticleList(categoryKey)
            }
        })
    }

    /**
     * A failed request stops the refresh header so it does not keep spinning.
     */
    override fun onError(throwable: Throwable) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_xywx_article).finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
