/*
 * Builds the list data for a home feed tab. loadData fetches banner, campus and recommendation
 * data for the stored provinceId and publishes each part to its own LiveData. It then rebuilds
 * singleTypes with one campus entry and one recommendation entry and calls getArticles. When that
 * request succeeds, one ARTICLE entry per article is appended to the same list. Every change to
 * singleTypes runs inside a viewModelScope coroutine and is republished through
 * singleTypeLiveData, while mState switches between the content and error states.
 */
package com.talratro.yxs.ui.home.single

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.home.ArticleListBean
import com.talratro.yxs.bean.home.BannerBean
import com.talratro.yxs.bean.home.CampusesBean
import com.talratro.yxs.bean.home.RecommendBean
import com.talratro.yxs.bean.single.SingleBean
import com.talratro.yxs.bean.single.SingleTypeBean
import kotlinx.coroutines.launch

class SingleViewModel: BaseViewModel() {

    private val provinceName by PreferenceDelegate("provinceName","")

    val campuses = MutableLiveData<List<CampusesBean>>()

    val recommends = MutableLiveData<List<RecommendBean>>()

    val banners = MutableLiveData<List<BannerBean>>()

    val singleTypeLiveData = MutableLiveData<List<SingleTypeBean>>()

    /**
     * Backing list shared by both handlers. singleTypeLiveData is always given this same instance,
     * so observers receive one mutable list rather than separate snapshots.
     */
    val singleTypes = arrayListOf<SingleTypeBean>()

    val provinceId by PreferenceDelegate("provinceId","")


    fun getArticles() {
        // Requests the DZRD article list for the current province with the arguments 1 and 6. An
        // empty result leaves singleTypes untouched.
        request({ YxsApiService.mainService.getArticleList("DZRD",provinceId,1,6) }, {
            val data = it.data
            if (data.isNotEmpty()) {
                handleHomeArticle(data)
            }
        }, {
            // A failure shows the error state only when nothing is listed yet, so content that was
            // already built stays on screen.
            if (singleTypes.size == 0){
                mState.value = NetState(NetState.showError)
            }
        })
    }

    fun loadData(){
        request({ YxsApiService.mainService.getHomeDzList(provinceId) }, {
            // it.data may be null, and handleSingleType still builds the two header entries with
            // null payloads in that case.
            handleSingleType(it.data)
        }, {
            if (singleTypes.size == 0){
                mState.value = NetState(NetState.showError)
            }
        })
    }

    /**
     * Copies each article field by field into an ARTICLE entry and appends it after whatever
     * singleTypes already holds. For example, the two header entries plus 6 returned articles give
     * 8 entries.
     */
    private fun handleHomeArticle(articles: List<ArticleListBean>) {
        viewModelScope.launch {
            // singleTypes 即列表适配器的数据，只在主线程修改
            singleTypeLiveData.value = run {
                for (article in articles){
                    var singleTypeBean = SingleTypeBean(SingleTypeBean.ARTICLE)
                    singleTypeBean.articleId = article.articleId
                    singleTypeBean.attentionId = article.attentionId
                    singleTypeBean.categoryId = article.categoryId
                    singleTypeBean.content = article.content
                    singleTypeBean.createTime = article.createTime
                    singleTypeBean.imageUrl = article.imageUrl
                    singleTypeBean.originPageView = article.originPageView
                    singleTypeBean.pageView = article.pageView
                    singleTypeBean.releaseTime = article.releaseTime
                    singleTypeBean.title = article.title
                    singleTypes.add(singleTypeBean)
                }
                singleTypes
            }
        }
    }

    private fun handleSingleType(bean: SingleBean?) {
        viewModelScope.launch {
            if (bean != null){
                banners.value = bean.banner
                campuses.value = bean.campuses
                recommends.value = bean.recommend
            }
            singleTypeLiveData.value = run {
                if (singleTypes.size > 0) {
                    // Clearing before rebuilding keeps a repeated loadData from stacking duplicate
                    // header entries.
                    singleTypes.clear()
                }

                val campusTypeSingle = SingleTypeBean(SingleTypeBean.MLXY)
                campusTypeSingle.campuses = bean?.campuses
                singleTypes.add(campusTypeSingle)

                val recommendTypeSingle = SingleTypeBean(SingleTypeBean.RMDX)
                recommendTypeSingle.recommend = bean?.recommend
                singleTypes.add(recommendTypeSingle)

                // This only starts the request. The list is first published with just the two
                // header entries, and handleHomeArticle appends the articles when the response
                // arrives.
                getArticles()

                singleTypes
            }

            when {
                singleTypes.size == 0 ->{
                    mState.value = NetState(NetState.showEmpty)
                }
                else ->{
                    mState.value = NetState(NetState.showContent)
                }
            }
        }
    }

}
