/*
 * Opens one category's video list, taps its first video and checks the play screen it leads to,
 * then checks that the view was counted. openList builds the list from an intent that carries the
 * category id and name, and returns the activity with its recycler once the adapter has rows. The
 * final wait calls openList again on each pass, so every check reads a newly built list rather
 * than the one already on screen.
 */
package com.talratro.yxs.ui.common.video

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.VideoBean
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J15: a category's video list; a tapped video plays and its view is counted (the list shows one more view). */
@RunWith(RobolectricTestRunner::class)
class VideoTest {

    /**
     * Returns the activity with its recycler, because callers need both the started intents and
     * the adapter's data.
     */
    private fun openList(): Pair<VideoListActivity, RecyclerView> {
        val intent = Intent().putExtra("categoryId", "ZSFT").putExtra("categoryName", "招生访谈")
        val list = Robolectric.buildActivity(VideoListActivity::class.java, intent).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_video)
        // Before the first load the adapter may be null, so "?: 0" treats a missing adapter as an
        // empty list.
        idleUntil { (recycler.adapter?.itemCount ?: 0) > 0 }
        return list to recycler
    }

    @Test
    fun listPlayAndCountTheView() {
        TestServer.server
        val (list, recycler) = openList()
        assertEquals(3, recycler.adapter!!.itemCount)
        val first = (recycler.adapter as VideoListActivity.VideoAdapter).data[0]
        // The view count is taken before the tap. The final check compares against it: 12 here
        // means the wait ends once the reloaded list shows 13.
        val views = first.pageView
        recycler.item(0).performClick()
        val toPlay = shadowOf(list).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, toPlay.component!!.className)
        assertEquals(first.videoId, toPlay.getStringExtra("videoId"))

        // Built from the captured intent, so the play screen gets the same videoId that the list
        // passed on.
        val play = Robolectric.buildActivity(VideoPlayActivity::class.java, toPlay).setup().get()
        assertEquals(first.videoTitle, play.findViewById<TextView>(R.id.tv_video_name).text.toString())

        // The count is read from a freshly built list on each pass, because the list on screen
        // keeps the numbers it loaded first.
        idleUntil(10_000) {
            val (_, again) = openList()
            (again.adapter as VideoListActivity.VideoAdapter).data.first { it.videoId == first.videoId }.pageView == views + 1
        }
    }
}
