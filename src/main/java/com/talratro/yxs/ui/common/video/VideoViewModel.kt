/*
 * Pages through one category's videos for the stored province and reports a view to the server.
 * Results build up in a private list that is posted whole to videosLiveData after each page, and
 * page holds the next page number to fetch.
 */
package com.talratro.yxs.ui.common.video

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.home.VideoBean

class VideoViewModel : BaseViewModel() {
    val provinceId: String by PreferenceDelegate("provinceId", "")
    val videosLiveData = MutableLiveData<List<VideoBean>>()
    private val videos = arrayListOf<VideoBean>()
    /**
     * Next page to request: loadVideos sets it to 2, and loadMoreVideos increases it only when a
     * page has rows.
     */
    var page = 1
    val pageSize = 20

    /** 第一页视频 */
    fun loadVideos(categoryId: String) {
        request({ YxsApiService.mainService.getVideoList(categoryId, provinceId, 1, pageSize) }, {
            videos.clear()
            videos.addAll(it.data)
            videosLiveData.value = videos
            page = 2
            // Only the first-page load sets the empty or content state. An empty later page
            // changes nothing, so page stays the same and the next load-more asks for that page
            // again.
            mState.value = NetState(if (videos.isEmpty()) NetState.showEmpty else NetState.showContent)
        }, {})
    }

    /** 下一页视频，接在已有列表后 */
    fun loadMoreVideos(categoryId: String) {
        request({ YxsApiService.mainService.getVideoList(categoryId, provinceId, page, pageSize) }, {
            if (it.data.isNotEmpty()) {
                videos.addAll(it.data)
                videosLiveData.value = videos
                page++
            }
        }, {})
    }

    /** 记一次播放 */
    fun updateVideo(videoId: String) {
        // Neither the success nor the error handler does anything, so the result of this call is
        // never shown.
        request({ YxsApiService.mainService.updateVideo(provinceId, videoId) }, {}, {})
    }
}
