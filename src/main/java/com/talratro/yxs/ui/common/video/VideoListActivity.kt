/*
 * Lists the videos of one category with pull-to-refresh and load-more paging, and opens
 * VideoPlayActivity for a tapped row. Requests go through VideoViewModel, whose videosLiveData
 * drives the list: the first emission builds the adapter, and later emissions replace its
 * contents. The category id and name come in as Intent extras and are reused for every request and
 * passed on to the player screen.
 */
package com.talratro.yxs.ui.common.video

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.drawables.utils.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.VideoBean

/**
 * 某一分类（魅力校园/招生访谈）的视频列表，点开播放
 */
class VideoListActivity : BaseVMActivity() {
    private lateinit var viewModel: VideoViewModel

    override fun getLayout(): Int = R.layout.activity_video_list

    override fun init(savedInstanceState: Bundle?) {
        // Missing extras become empty strings, so requests still run, just with an empty category
        // id.
        val categoryId = intent.getStringExtra("categoryId") ?: ""
        val categoryName = intent.getStringExtra("categoryName") ?: ""
        initTitleBar(findViewById<Toolbar>(R.id.toolbar), categoryName)
        viewModel = createViewModel()

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_video)
        state = StateLayoutBinder.bind(refreshLayout)
        // loadVideos is called only from this retry hook and from the pull-to-refresh listener, so
        // the first page appears only if the state layout runs onRefresh once loading is shown.
        state!!.apply {
            onRefresh { viewModel.loadVideos(categoryId) }
            showLoading()
        }
        refreshLayout.setOnRefreshListener {
            viewModel.loadVideos(categoryId)
        }
        refreshLayout.setOnLoadMoreListener {
            // The footer is closed at once, not when the page arrives; new rows show up when
            // videosLiveData next fires.
            viewModel.loadMoreVideos(categoryId)
            refreshLayout.finishLoadMore()
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_video)
        viewModel.videosLiveData.observe(this) { videos ->
            refreshLayout.finishRefresh()
            // The ViewModel always posts its own ArrayList, which is why the MutableList cast
            // below succeeds.
            if (recyclerView.adapter == null) {
                recyclerView.layoutManager = LinearLayoutManager(this)
                recyclerView.adapter = VideoAdapter(videos as MutableList<VideoBean>).apply {
                    setOnItemClickListener { _, _, position ->
                        val video = data[position]
                        // Every extra is a String because VideoPlayActivity reads them with
                        // getStringExtra, which returns null for an extra stored as another type;
                        // that is why pageView is converted.
                        startActivity(Intent(this@VideoListActivity, VideoPlayActivity::class.java).apply {
                            putExtra("categoryName", categoryName)
                            putExtra("url", video.videoUrl)
                            putExtra("title", video.videoTitle)
                            putExtra("watchNum", video.pageView.toString())
                            putExtra("date", video.createTime)
                            putExtra("videoId", video.videoId)
                        })
                    }
                }
            } else {
                (recyclerView.adapter as VideoAdapter).setList(videos)
            }
        }
    }

    override fun onError(throwable: Throwable) {
        // Stops the refresh indicator so a failed request does not leave the spinner running.
        findViewById<SmartRefreshLayout>(R.id.refresh_video).finishRefresh()
    }

    class VideoAdapter(data: MutableList<VideoBean>) :
        BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_video_list, data) {
        /**
         * Binds one row's title, date, view count and cover image.
         */
        override fun convert(holder: BaseViewHolder, item: VideoBean) {
            holder.setText(R.id.tv_video_name, item.videoTitle)
            holder.setText(R.id.tv_video_date, item.createTime)
            holder.setText(R.id.tv_watch_num, item.pageView.toString())
            ImageLoader.loadImage(context, item.imageUrl, holder.getView(R.id.iv_video))
        }
    }
}
