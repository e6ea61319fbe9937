/*
 * Loads a category's articles page by page and publishes them to observers. loadArticleList
 * fetches page 1 and replaces the accumulated list. loadMoreArticles then appends the page named
 * by pageIndex. Both methods write the shared articleList, articles and mState, so the first load
 * should run before any paging.
 */
package com.talratro.yxs.ui.common.article

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.home.ArticleListBean

class ArticleViewModel : BaseViewModel() {
    val provinceId: String by PreferenceDelegate("provinceId", "")

    /**
     * This is the next page to request. For example, after a first load it is 2, and a successful
     * loadMoreArticles returning 20 items makes the list 40 long and this 3.
     */
    var pageIndex = 1
    val pageSize = 20
    val articles = MutableLiveData<List<ArticleListBean>>()
    val articleList = arrayListOf<ArticleListBean>()

    fun loadArticleList(categoryId: String) {
        request(
            { YxsApiService.mainService.getArticleList(categoryId, provinceId, 1, pageSize) },
            {
                if (it.data.isNotEmpty()) {
                    mState.value = NetState(NetState.showContent)
                    articleList.clear()
                    articleList.addAll(it.data)
                    articles.value = articleList
                    // page 1 is loaded, the next request asks for page 2
                    pageIndex = 2
                } else {
                    mState.value = NetState(NetState.showEmpty)
                }
            },
            {
                // The error state is shown only when nothing is loaded yet, so a failed refresh
                // keeps the earlier articles on screen.
                if (articleList.size == 0)
                    mState.value = NetState(NetState.showError)
            }
        )
    }

    fun loadMoreArticles(categoryId: String) {
        request(
            { YxsApiService.mainService.getArticleList(categoryId, provinceId, pageIndex, pageSize) },
            {
                // An empty page changes nothing, so pageIndex stays put and the same page is asked
                // for again next time.
                if (it.data.isNotEmpty()) {
                    mState.value = NetState(NetState.showContent)
                    articleList.addAll(it.data)
                    articles.value = articleList
                    pageIndex += 1
                }
            },
            {
                if (articleList.size == 0)
                    mState.value = NetState(NetState.showError)
            }
        )
    }

}
