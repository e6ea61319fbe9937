/*
 * Shows one video's title, date and view count from Intent extras, plays its url in a JzvdStd
 * player and reports the view through VideoViewModel. The player follows the activity lifecycle:
 * it is paused in onPause, released in onDestroy, and gets the first chance to handle the back
 * press.
 */
package com.talratro.yxs.ui.common.video

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R

/**
 * 播放一个视频（魅力校园/招生访谈），并记一次播放
 */
class VideoPlayActivity : BaseVMActivity() {
    private lateinit var viewModel: VideoViewModel

    override fun getLayout(): Int = R.layout.activity_video_play

    override fun init(savedInstanceState: Bundle?) {
        val title = intent.getStringExtra("title") ?: ""
        initTitleBar(findViewById<Toolbar>(R.id.toolbar), intent.getStringExtra("categoryName") ?: "")
        findViewById<TextView>(R.id.tv_video_name).text = title
        // No default here: an absent extra passes null, which the TextView shows as empty text.
        findViewById<TextView>(R.id.tv_video_date).text = intent.getStringExtra("date")
        findViewById<TextView>(R.id.tv_watch_num).text = intent.getStringExtra("watchNum")

        val player = findViewById<JzvdStd>(R.id.jzvd_video)
        player.setUp(intent.getStringExtra("url"), title, Jzvd.SCREEN_NORMAL, JZMediaSystem::class.java)

        viewModel = createViewModel()
        // The view is reported only when a videoId extra is present.
        intent.getStringExtra("videoId")?.let { viewModel.updateVideo(it) }
    }

    override fun onBackPressedSupport() {
        // When the player consumes the press, for example to leave full screen, the activity stays
        // open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressedSupport()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }
}
