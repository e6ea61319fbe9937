/*
 * Loads a category's ranked articles 20 per page and keeps one accumulated list that is
 * republished to articleListLiveData after each load. loadArticleRankList must run first: it
 * fetches page 1, replaces the list, sets the empty, content or error state, and moves pageNum to
 * 2. loadMoreArticleRankList then fetches pageNum and appends the results. Errors on load-more
 * change no state.
 */
package com.talratro.yxs.ui.home.collegerank.viewmodel

import androidx.lifecycle.MutableLiveData

import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.collegerank.CollegeRankArticleBean

import app.api.YxsApiService

class CollegeRankArticleViewModel : BaseViewModel(){
    //榜单列表数据
    val articleListLiveData = MutableLiveData<List<CollegeRankArticleBean>>()
    //加载更多的列表数据
    private val articleList = ArrayList<CollegeRankArticleBean>()
    //初始页面值为1，加载更多+1
    private var pageNum = 1
    //每页加载20条
    private val pageSize = 20



    //加载首页数据
    fun loadArticleRankList(categoryId:String) {
        // This always requests page 1, whatever pageNum holds, so calling it again restarts paging
        // from the beginning.
        request({YxsApiService.mainService.getRankArticles(categoryId,1,pageSize)},
            {
                if (it.data==null) mState.value = NetState(NetState.showEmpty)
                else{
                    articleList.clear()
                    articleList.addAll(it.data)
                    if (articleList.size==0) mState.value = NetState(NetState.showEmpty)
                    else mState.value = NetState(NetState.showContent)
                    // The same ArrayList instance is posted every time, so observers receive the
                    // mutated list itself rather than a new copy.
                    articleListLiveData.value = articleList
                    if (it.data.size>0){
                        pageNum = 2
                    }
                }
            },
            {   mState.value = NetState(NetState.showError)})
    }

    //加载更多数据
    fun loadMoreArticleRankList(categoryId:String) {
        request({YxsApiService.mainService.getRankArticles(categoryId,pageNum,pageSize)},
            {
                articleList.addAll(it.data)
                articleListLiveData.value = articleList
                if (it.data.size>0){
                    // pageNum advances only when a page returned items. For example, page 2
                    // returning 20 items moves pageNum to 3, while an empty page leaves it
                    // unchanged for the next call.
                    pageNum++
                }
            },
            {
            })
    }
}
