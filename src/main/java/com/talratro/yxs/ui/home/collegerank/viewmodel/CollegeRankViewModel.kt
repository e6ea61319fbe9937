/*
 * Loads the college rank list and a paged article list for one category, publishing both through
 * LiveData and the load status through mState. Each loadArticles call appends its page to the
 * private articles list and posts that list. pageNo advances only after a non-empty page, so
 * repeated calls fetch successive pages of 20.
 */
package com.talratro.yxs.ui.home.collegerank.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.collegerank.CollegeRankArticleBean
import com.talratro.yxs.bean.collegerank.CollegeRankListBean
import app.api.YxsApiService

/**
 * The collegerank list view model.
 *
 */
class CollegeRankViewModel : BaseViewModel() {

    val rankListData = MutableLiveData<CollegeRankListBean?>()

    val articleListData = MutableLiveData<List<CollegeRankArticleBean>>()
    /**
     * This is the 1-based page number sent with the next article request.
     */
    private var pageNo = 1
    private val pageSize = 20

    /**
     * This holds every article loaded so far, and nothing in this class clears it.
     */
    private val articles = ArrayList<CollegeRankArticleBean>()

    fun loadArticles(categoryId: String) {
        request(
            { YxsApiService.mainService.getRankArticles(categoryId, pageNo, pageSize) },
            {
                if (it.data != null) {
                    articles.addAll(it.data)
                    // The accumulated size is checked, not the page size. For example, if page 1
                    // returns 20 and page 2 returns 0, the size is 20, so the state stays
                    // showContent.
                    if (articles.size == 0) {
                        mState.value = NetState(NetState.showEmpty)
                    } else {
                        mState.value = NetState(NetState.showContent)
                    }
                    articleListData.value = articles
                    // After an empty page pageNo stays the same, so the next call requests that
                    // page again.
                    if (it.data.isNotEmpty()) {
                        pageNo += 1
                    }
                } else {
                    mState.value = NetState(NetState.showEmpty)
                }
            },
            {
                mState.value = NetState(NetState.showError)
            }
        )
    }

    fun loadRankList() {
        request(
            { YxsApiService.mainService.getCollegeRankList() },
            {
                if (it.data == null) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    mState.value = NetState(NetState.showContent)
                    rankListData.value = it.data
                }
            },
            {
                mState.value = NetState(NetState.showError)
            }
        )
    }
}
