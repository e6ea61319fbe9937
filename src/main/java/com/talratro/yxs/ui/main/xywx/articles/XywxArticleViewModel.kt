/*
 * Loads one category's articles page by page into one growing list and publishes it through
 * articleListLiveData. loadArticleList resets paging and replaces the list. loadNextPage appends,
 * using the category and page left by the last call, so loadArticleList must run first.
 */
package com.talratro.yxs.ui.main.xywx.articles

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.home.ArticleListBean

class XywxArticleViewModel : BaseViewModel() {

    /**
     * Read through the preference delegate and sent with every request alongside the category.
     */
    val provinceId by PreferenceDelegate("provinceId", "")

    var articleListLiveData = MutableLiveData<List<ArticleListBean>>()
    var articles = arrayListOf<ArticleListBean>()
    var page = 1
    var pageSize = 20
    var categoryId = ""

    fun loadArticleList(categoryId: String) {
        this.categoryId = categoryId
        page = 1
        request({ YxsApiService.mainService.getArticleList(categoryId, provinceId, page, pageSize) }, {
            articles.clear()
            articles.addAll(it.data)
            // The same ArrayList instance is published on every load, so observers get the
            // accumulated list, not just the new page.
            articleListLiveData.value = articles
            if (articles.size == 0){
                //如果没有数据，显示空布局
                mState.value =NetState(NetState.showEmpty)
            } else {
                // Page 1 is now loaded, so the next page to request is 2. An empty first page
                // leaves page at 1.
                page = 2
                //如果数据请求成功，则显示内容布局
                mState.value =NetState(NetState.showContent)
            }
        }, {
            // If items are already shown, a failed reload keeps them and leaves the state
            // unchanged.
            if (articles.size == 0) {
                //如果没有数据，显示如下错误布局
                mState.value =NetState(NetState.showError)
            }
        })
    }
    fun loadNextPage() {
        request({ YxsApiService.mainService.getArticleList(categoryId, provinceId, page, pageSize) }, {
            // page only advances on a non-empty response, for example from 2 to 3 after the second
            // page arrives. An empty or failed page is requested again next time.
            if (it.data.isNotEmpty()){
                page++
                articles.addAll(it.data)
                articleListLiveData.value = articles
            }
        }, {
        })
    }
}
