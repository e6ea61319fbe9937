package com.talratro.yxs.ui.home.course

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
import com.talratro.yxs.widget.video.JZMediaIjk

class CourseVideoPlayActivity : BaseVMActivity() {

  var videoIndex  = 0
  lateinit var categoryList : CategoryList

  override fun getLayout(): Int {
    return R.layout.activity_course_video_play
  }

  fun playCurrentVideo() {
    Jzvd.a0_2 = 0
    Jzvd.b0_2 = 1
    Jzvd.c0 = false
    findViewById<JzvdStd>(ViewIds.jzvd_video).d_4 = 16
    findViewById<JzvdStd>(ViewIds.jzvd_video).e_4 = 9
    findViewById<JzvdStd>(ViewIds.jzvd_video).N(categoryList.children[videoIndex].videoUrl, "",
        0, JZMediaIjk::class.java)
    findViewById<JzvdStd>(ViewIds.jzvd_video).T()
  }

  override fun init(savedInstanceState: Bundle?) {
    initTitleBar(findViewById<Toolbar>(ViewIds.toolbar), "名师讲志愿")

    categoryList = intent.getSerializableExtra("categoryList") as CategoryList
    videoIndex = intent.getIntExtra("videoIndex",0)
    findViewById<TextView>(ViewIds.tv_title).text = categoryList.children[videoIndex].videoTitle
    findViewById<TextView>(ViewIds.tv_video_num).text = "共" + categoryList.children.size +  "堂课"

    playCurrentVideo()
    categoryList.children[videoIndex].selected = true
    val courseAdapter = GkCourseVideoPlayerAdapter(categoryList.children)
    findViewById<RecyclerView>(ViewIds.recycler_video).layoutManager =
        LinearLayoutManager(this, RecyclerView.HORIZONTAL,false)
    findViewById<RecyclerView>(ViewIds.recycler_video).adapter = courseAdapter
    findViewById<RecyclerView>(ViewIds.recycler_video).scrollToPosition(videoIndex)
    courseAdapter.setOnItemClickListener { adapter, view, position ->
      categoryList.children[videoIndex].selected = false
      categoryList.children[position].selected = true
      videoIndex = position
      adapter.notifyDataSetChanged()
      findViewById<TextView>(ViewIds.tv_title).text = categoryList.children[videoIndex].videoTitle
      playCurrentVideo()
      findViewById<RecyclerView>(ViewIds.recycler_video).scrollToPosition(videoIndex)
    }
  }

  override fun onBackPressedSupport() {
    if (Jzvd.b()) {
      return
    } else {
      super.onBackPressedSupport()
    }
  }

  override fun onPause() {
    super.onPause()
    Jzvd.G()
  }
}
