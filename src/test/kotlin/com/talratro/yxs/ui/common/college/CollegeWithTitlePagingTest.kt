package com.talratro.yxs.ui.common.college

import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shared college list (J25/J26/J27): a new keyword replaces the list, a further page only appends. */
@RunWith(RobolectricTestRunner::class)
class CollegeWithTitlePagingTest {

    @Test
    fun keywordReplacesAndLoadMoreAppends() {
        TestServer.server
        Session.province()
        val vm = CollegeWithTitleViewModel()
        vm.loadCollegeList("")
        idleUntil { vm.colleges.value != null }
        val all = vm.colleges.value!!.size
        assertTrue(all > 1)

        vm.loadMoreColleges()                       // past the last page: nothing added, nothing lost
        // Nothing changes to wait on: the sleep lets the request finish, then one looper pass
        // delivers it.
        Thread.sleep(1000)
        idleUntil { true }
        assertEquals(all, vm.colleges.value!!.size)

        vm.loadCollegeList("郑州")
        // Waits until the list shrinks, which shows it was replaced, not appended to.
        idleUntil { vm.colleges.value!!.size < all }
        assertTrue(vm.colleges.value!!.all { it.collegeName.contains("郑州") })
    }
}
