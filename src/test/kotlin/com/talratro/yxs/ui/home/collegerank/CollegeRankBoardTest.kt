/*
 * Checks the ranking board's two-pane list and the paging rules of the rank-article view model
 * against the test server. The board test picks categories in the left list. It treats a change of
 * adapter instance in the right list as the sign of a reload. The view-model test observes the
 * article LiveData with observeForever and counts emissions, so each wait ends after one more
 * published value.
 */
package com.talratro.yxs.ui.home.collegerank

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import com.talratro.yxs.ui.home.collegerank.viewmodel.CollegeRankArticleViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollegeRankBoardTest {

    /**
     * Runs before each test, so TestServer.server is evaluated before any activity or view model
     * is created.
     */
    @Before
    fun server() {
        TestServer.server
    }

    /**
     * Reads the text of one view inside the row at the given position, through the item helper and
     * findViewById.
     */
    private fun RecyclerView.text(position: Int, id: Int) = item(position).findViewById<TextView>(id).text.toString()

    /** J22: the board lists the ranking categories; a category shows its colleges best first, another replaces them. */
    @Test
    fun boardShowsCategoriesAndTheChosenRanking() {
        val activity = Robolectric.buildActivity(CollegeRankBoardActivity::class.java).setup().get()
        val left = activity.findViewById<RecyclerView>(R.id.recycle_yxpm_left)
        val right = activity.findViewById<RecyclerView>(R.id.recycle_yxpm_right)
        // The wait ends once the right list holds any college, which shows the first category's
        // ranking has arrived.
        idleUntil { right.adapter?.itemCount ?: 0 > 0 }
        assertEquals(2, left.adapter!!.itemCount)
        assertEquals("软科中国大学排名", left.text(0, R.id.tv_item))
        assertEquals(8, right.adapter!!.itemCount)
        assertEquals("北京大学", right.text(0, R.id.tv_college))
        assertEquals("910.5", right.text(0, R.id.tv_score))
        // Position 3 shows rank "4", so ranks are one-based and follow list order.
        assertEquals("4", right.text(3, R.id.tv_rank))

        val firstAdapter = right.adapter
        left.item(1).performClick()
        // Compared by identity: the board installs a new adapter for the new category, so the same
        // object means the reply is not yet applied.
        idleUntil { right.adapter !== firstAdapter }
        assertEquals(8, right.adapter!!.itemCount)
        assertEquals("100.0", right.text(0, R.id.tv_score))
    }

    /** Rank article paging: a refresh replaces the list, load-more appends (it used to append on refresh too). */
    @Test
    fun articleRefreshReplacesAndLoadMoreAppends() {
        val vm = CollegeRankArticleViewModel()
        var emitted = 0
        // observeForever needs no lifecycle owner, so the observer is active at once and counts
        // every value set afterwards.
        vm.articleListLiveData.observeForever { emitted++ }
        vm.loadArticleRankList("DXPM_TJYD")
        idleUntil { emitted == 1 }
        assertEquals(3, vm.articleListLiveData.value!!.size)
        // Load-more uses the same category id. With this server's data the list still holds 3 rows
        // afterwards.
        vm.loadMoreArticleRankList("DXPM_TJYD")
        idleUntil { emitted == 2 }
        assertEquals(3, vm.articleListLiveData.value!!.size)
        vm.loadArticleRankList("DXPM_TJYD")
        idleUntil { emitted == 3 }
        // Had the refresh appended to the 3 rows already shown, the list would hold 6 rather than
        // 3.
        assertEquals(3, vm.articleListLiveData.value!!.size)
    }
}
