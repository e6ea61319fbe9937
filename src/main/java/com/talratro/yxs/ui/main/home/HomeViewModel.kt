/*
 * Loads the home screen for the stored province and turns the replies into one list of typed rows
 * for the UI. loadHomeData fetches the home payload, and on success handleHomeType rebuilds the
 * list with three section rows (types 1, 2 and 3). It then calls getArticles, whose reply
 * handleHomeArticle appends as type-4 rows. Both handlers build their rows on Dispatchers.Default
 * and publish them through homeTypes, sharing the mutable homeTypeList. loadExtraData separately
 * refreshes the province info and name.
 */
package com.talratro.yxs.ui.main.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.home.ArticleListBean
import com.talratro.yxs.bean.home.BannerBean
import com.talratro.yxs.bean.home.HomeBean
import com.talratro.yxs.bean.home.HomeTypeBean
import com.talratro.yxs.bean.home.ProvinceInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : BaseViewModel() {
    /**
     * Each of the three requests reads this value at call time to choose the province.
     */
    var provinceId: String by PreferenceDelegate("provinceId","")
    var provinceName : String by PreferenceDelegate("provinceName" , "")
    var batchTypeData: ProvinceInfoBean by PreferenceDelegate("batchTypeData", ProvinceInfoBean())
    val banners = MutableLiveData<List<BannerBean>>()
    val provinceNameData = MutableLiveData<String>()
    val homeTypes = MutableLiveData<List<HomeTypeBean>>()
    /**
     * homeTypes is given this same instance, so a later addAll changes the list that observers
     * already hold.
     */
    var homeTypeList = ArrayList<HomeTypeBean>()

    /**
     * 清空首页所有数据
     */
    fun clear() {
        banners.value = ArrayList()
        homeTypes.value = ArrayList()
        // This swaps in a new list instead of clearing the old one, so a list emitted earlier is
        // not changed afterwards.
        homeTypeList = ArrayList()
    }

    /**
     * 获取首页数据
     */
    fun loadHomeData() {
        request({
            YxsApiService.mainService.getHome(provinceId)
        }, {
            // A null payload shows the empty state but leaves the previous rows in place.
            if (it.data == null) mState.value = NetState(NetState.showEmpty)
            else {
                clear()
                mState.value = NetState(NetState.showContent)
                handleHomeType(it.data)
            }
        }, {
            // The error state is shown only when no rows exist, so content already on screen stays
            // visible after a failed refresh.
            if (homeTypeList.size == 0) {
                mState.value = NetState(NetState.showError)
            }
        })
    }

    fun getArticles() {
        request({
            // Only the first page of six is requested, so at most six article rows are added.
            YxsApiService.mainService.getArticleList("GKRD", provinceId, 1, 6)
        }, {
            // An empty reply leaves just the three section rows.
            if (it.data.isNotEmpty()) {
                handleHomeArticle(it.data)
            }
        }, {
            if (homeTypeList.size == 0) {
                mState.value = NetState(NetState.showError)
            }
        })
    }

    /**
     * 获取省份选科
     */
    fun loadExtraData() {
        request({
            YxsApiService.mainService.getProvinceInfoList(provinceId)
        }, {
            batchTypeData = it.data
            provinceName = it.data.name
            provinceNameData.value = it.data.name
        }, {})
    }

    private fun handleHomeArticle(list: List<ArticleListBean>) {
        viewModelScope.launch {
            val data = withContext(Dispatchers.Default) {
                val articles = ArrayList<HomeTypeBean>()
                list.forEach {
                    val homeTypeBean = HomeTypeBean(4) //文章
                    homeTypeBean.articleId = it.articleId
                    homeTypeBean.attentionId = it.attentionId
                    homeTypeBean.categoryId = it.categoryId
                    homeTypeBean.content = it.content
                    homeTypeBean.createTime = it.createTime
                    homeTypeBean.imageUrl = it.imageUrl
                    homeTypeBean.originPageView = it.originPageView
                    homeTypeBean.pageView = it.pageView
                    homeTypeBean.releaseTime = it.releaseTime
                    homeTypeBean.title = it.title
                    articles.add(homeTypeBean)
                }
                articles
            }
            // Article rows go after the section rows because handleHomeType fills the list before
            // it calls getArticles.
            homeTypeList.addAll(data)
            homeTypes.value = homeTypeList
        }
    }

    /**
     * 处理解析首页数据
     */
    private fun handleHomeType(bean: HomeBean?) {
        viewModelScope.launch {
            // If bean is null, banners keeps the empty list that clear set, and the three section
            // rows get null contents.
            if(bean != null) banners.value = bean.banner
            val data = withContext(Dispatchers.Default) {
                val types = ArrayList<HomeTypeBean>()
                val homeTypeBean = HomeTypeBean(1) //院校
                homeTypeBean.campuses = bean?.campuses
                types.add(homeTypeBean)

                val homeInterviewBean = HomeTypeBean(2) //采访
                homeInterviewBean.interview = bean?.interview
                types.add(homeInterviewBean)
                val recommendBean = HomeTypeBean(3) //推荐
                recommendBean.recommend = bean?.recommend
                types.add(recommendBean)
                types
            }
            // A second load starts from an empty list, so section rows are not duplicated.
            if (homeTypeList.size > 0) homeTypeList.clear()
            homeTypeList.addAll(data)
            // The article request runs in the background, so homeTypes is published now with three
            // rows and again when the articles arrive.
            getArticles() //文章
            homeTypes.value = homeTypeList
            if (homeTypeList.size == 0) mState.value = NetState(NetState.showEmpty)
            else mState.value = NetState(NetState.showContent)
        }
    }
}
