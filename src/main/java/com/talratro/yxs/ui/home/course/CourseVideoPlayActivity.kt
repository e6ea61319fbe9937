/*
 * Plays one video from a course's list of lessons and lets the user switch lessons from a
 * horizontal strip below the player. The launching intent supplies the lesson list and a starting
 * index, and videoIndex then tracks which lesson is playing. init fills the title, the lesson
 * count and the strip, then starts playback through playCurrentVideo. Each tap on the strip moves
 * the selected flag, updates videoIndex and replays. The back key goes to the player first, and
 * leaving the screen releases every player.
 */
package com.talratro.yxs.ui.home.course

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.course.CategoryList
import com.talratro.yxs.ui.home.course.adapter.GkCourseVideoPlayerAdapter
import cn.jzvd.JZMediaSystem

/**
 * Reads the lesson list from the intent before any view uses it.
 */
class CourseVideoPlayActivity : BaseVMActivity() {

  /**
   * Position in categoryList.children of the lesson on screen and in the player, kept in step with
   * the items' isSelected flags.
   */
  var videoIndex  = 0
  lateinit var categoryList : CategoryList

  override fun getLayout(): Int {
    return R.layout.activity_course_video_play
  }

  /**
   * Needs categoryList set and videoIndex within children. The orientation and progress settings
   * are static on Jzvd, so they apply to every player in the process, and they are set again on
   * each call.
   */
  fun playCurrentVideo() {
    Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    Jzvd.SAVE_PROGRESS = false
    findViewById<JzvdStd>(ViewIds.jzvd_video).widthRatio = 16
    findViewById<JzvdStd>(ViewIds.jzvd_video).heightRatio = 9
    // The title argument is empty; the lesson title is shown in tv_title instead.
    findViewById<JzvdStd>(ViewIds.jzvd_video).setUp(categoryList.children[videoIndex].videoUrl, "",
        Jzvd.SCREEN_NORMAL, JZMediaSystem::class.java)
    findViewById<JzvdStd>(ViewIds.jzvd_video).startVideo()
  }

  override fun init(savedInstanceState: Bundle?) {
    initTitleBar(findViewById<Toolbar>(ViewIds.toolbar), "名师讲志愿")

    // A missing extra makes this cast throw, because CategoryList is non-null.
    categoryList = intent.getSerializableExtra("categoryList") as CategoryList
    videoIndex = intent.getIntExtra("videoIndex",0)
    findViewById<TextView>(ViewIds.tv_title).text = categoryList.children[videoIndex].videoTitle
    findViewById<TextView>(ViewIds.tv_video_num).text = "共" + categoryList.children.size +  "堂课"

    playCurrentVideo()
    // Marks the starting lesson before the adapter is built, so the strip highlights it on first
    // draw.
    categoryList.children[videoIndex].isSelected = true
    val courseAdapter = GkCourseVideoPlayerAdapter(categoryList.children)
    findViewById<RecyclerView>(ViewIds.recycler_video).layoutManager =
        LinearLayoutManager(this, RecyclerView.HORIZONTAL,false)
    findViewById<RecyclerView>(ViewIds.recycler_video).adapter = courseAdapter
    findViewById<RecyclerView>(ViewIds.recycler_video).scrollToPosition(videoIndex)
    courseAdapter.setOnItemClickListener { adapter, view, position ->
      categoryList.children[videoIndex].isSelected = false
      categoryList.children[position].isSelected = true
      videoIndex = position
      adapter.notifyDataSetChanged()
      findViewById<TextView>(ViewIds.tv_title).text = categoryList.children[videoIndex].videoTitle
      playCurrentVideo()
      findViewById<RecyclerView>(ViewIds.recycler_video).scrollToPosition(videoIndex)
    }
  }

  override fun onBackPressedSupport() {
    // Jzvd.backPress is true when the player used the press itself, for example to leave
    // fullscreen. Only otherwise does the activity go back.
    if (Jzvd.backPress()) {
      return
    } else {
      super.onBackPressedSupport()
    }
  }

  override fun onPause() {
    super.onPause()
    // Playback stops on pause, and nothing here restarts it on resume; the user has to tap a
    // lesson again.
    Jzvd.releaseAllVideos()
  }
}
