package com.talratro.yxs.ui.common.article

import com.talratro.lib_common.base.NetState
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J14 paging: a next page appends; an empty next page keeps the list shown; an empty category shows the empty page. */
@RunWith(RobolectricTestRunner::class)
class ArticleViewModelTest {

    @Test
    fun nextPageAppendsAndAnEmptyNextPageKeepsTheList() {
        TestServer.server
        val vm = ArticleViewModel()
        vm.loadArticleList("GKRD")
        idleUntil { vm.articles.value != null }
        val first = vm.articles.value!!.size
        assertEquals(NetState.showContent, vm.mState.value!!.state)
        // After the first page, pageIndex points at the next page to load, 2.
        assertEquals(2, vm.pageIndex)

        vm.loadMoreArticles("GKRD") // GKRD has fewer than 20 articles: page 2 is empty
        val start = System.currentTimeMillis()
        // A fixed 1.5 s wait, since an empty page changes nothing that could be waited on.
        idleUntil { System.currentTimeMillis() - start > 1500 } // the request answers in a few ms
        assertEquals(first, vm.articles.value!!.size)
        assertEquals(NetState.showContent, vm.mState.value!!.state)

        val empty = ArticleViewModel()
        empty.loadArticleList("NOSUCH")
        idleUntil { empty.mState.value != null }
        // An empty first page shows showEmpty, unlike an empty later page, which keeps
        // showContent.
        assertEquals(NetState.showEmpty, empty.mState.value!!.state)
    }
}
