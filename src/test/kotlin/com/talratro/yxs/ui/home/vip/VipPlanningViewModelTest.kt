package com.talratro.yxs.ui.home.vip

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.crashesDuring
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.ui.home.vip.zycard.viewmodel.ZyCardByAiViewModel
import com.talratro.yxs.ui.home.vip.zycard.viewmodel.ZyCardByCollegeViewModel
import com.talratro.yxs.ui.home.vip.zycard.viewmodel.ZyCardByMajorViewModel
import com.talratro.yxs.ui.common.college.CollegeWithTitleViewModel
import com.talratro.yxs.ui.home.vip.byai.ZyByAiViewModel
import com.talratro.yxs.ui.home.vip.bycollege.ZyByCollegeViewModel
import com.talratro.yxs.ui.home.vip.bymajor.ZyByMajorViewModel
import com.talratro.yxs.ui.home.vip.home.VipViewModel
import com.talratro.yxs.ui.home.vip.majorscore.MajorScoreViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J34, J36-J40 through the planning ViewModels (and the application-table screen) against the stub server. */
@RunWith(RobolectricTestRunner::class)
class VipPlanningViewModelTest {

    /**
     * Guest first, then login, then province, so each test starts from a new guest session and its
     * own phone number.
     */
    private fun member(phone: String) {
        Session.guest()
        Session.login(phone)
        Session.province()
    }

    @Test
    fun j34_vipHomeImages() {
        Session.guest()
        Session.province()
        val vm = VipViewModel()
        vm.loadImages(1)
        // The images LiveData stays null until the call answers, so non-null means loaded.
        idleUntil { vm.images.value != null }
        assertTrue(vm.images.value!!.isNotEmpty())
    }

    /** Non-VIP: the first page replaces, the next page is refused by the server (list kept, "last one" toast). */
    @Test
    fun j36_byCollege_nonVipFirstPageOnly_thenAdd() {
        member("13900000362")
        val vm = ZyByCollegeViewModel()
        // The more-call below must repeat these arguments so that the next page belongs to the
        // same query.
        vm.getZyCollegeList("baoDi", "560", "", "", "")
        idleUntil { vm.getNodeListLiveData().value != null }
        val first = vm.getNodeListLiveData().value!!
        // A non-VIP first page holds between one and five rows.
        assertTrue(first.size in 1..5)
        // The page counter already points at the next page to ask for: 2 after the first load.
        assertEquals(2, vm.getPage())
        vm.getZyCollegeListMore("baoDi", "560", "", "", "")
        // The refused page posts no new list, so the toast is the only sign that the call has
        // ended.
        idleUntil { ShadowToast.getTextOfLatestToast() == "已经到最后一条了" }
        // A refused page neither clears nor shortens the list shown.
        assertEquals(first.size, vm.getNodeListLiveData().value!!.size)
        // add the first college to the application table (voluntType 1)
        val college = first[0]
        vm.addByCollege(college.batchCode, college.collegeId, college.probability)
        // The add result carries the added college's id, which ties the answer to this college.
        idleUntil { vm.getAddResultLiveData().value == college.collegeId }
    }

    /** VIP: the next page appends; the list call writes the server's checkScoreFlag back (VIP home locks the score). */
    @Test
    fun j36_byCollege_vipPagesOn_andScoreFlagWrittenBack() {
        Session.guest()
        Session.login()
        Session.province()
        Session.vip()
        val vm = ZyByCollegeViewModel()
        vm.getZyCollegeList("baoDi", "700", "", "", "")
        idleUntil { vm.getNodeListLiveData().value != null }
        // A VIP page holds five rows; a total above five guarantees that the second page exists.
        assertEquals(5, vm.getNodeListLiveData().value!!.size)
        assertTrue(vm.getTotalCountLiveData().value!! > 5)
        vm.getZyCollegeListMore("baoDi", "700", "", "", "")
        idleUntil { vm.getNodeList().size > 5 }
        // Two loads leave the counter at 3.
        assertEquals(3, vm.getPage())
        // The delegate reads the stored user from preferences, so it sees what the list call
        // wrote.
        val userData by PreferenceDelegate("userData", AuthTokenBean())
        assertFalse(userData.user.checkScoreFlag)
    }

    @Test
    fun j37_ai_listThenAddAndRemoveByPosition() {
        member("13900000372")
        val vm = ZyByAiViewModel()
        vm.getAiByCollege("560", "", "")
        idleUntil { vm.collegesLiveData.value != null }
        val colleges = vm.collegesLiveData.value!!
        assertTrue(colleges.size in 1..5)
        val c = colleges[0]
        // The last argument is the row position; add and minus report that position back, not the
        // college.
        vm.addByCollege(c.batchCode, c.collegeId, c.probability, 0)
        idleUntil { vm.addLiveData.value == 0 }
        vm.minusByCollege(c.batchCode, c.collegeId, c.probability, 0)
        idleUntil { vm.minusLiveData.value == 0 }
    }
    @Test
    fun j39_majorScores_typesThenFirstPage() {
        member("13900000392")
        val colleges = CollegeWithTitleViewModel()
        colleges.loadCollegeList("")
        idleUntil { colleges.colleges.value != null }
        val vm = MajorScoreViewModel()
        // This depends on the college list being non-empty; its first college is used.
        vm.getPriorityMajorType(colleges.colleges.value!![0].collegeId)
        // Scores are loaded after the types, so wait for both LiveData values.
        idleUntil { vm.majorTypeLiveData.value != null && vm.majorScoreLiveData.value != null }
        // A first page of scores holds 1 to 20 rows, and pageNum then points at page 2.
        assertTrue(vm.majorScores.size in 1..20)
        assertEquals(2, vm.pageNum)
    }

    /** J39: a college without major lines in the province answers empty type lists: the empty page */
    @Test
    fun j39_majorScores_collegeWithoutLines_empty() {
        Session.guest()
        Session.province(37)
        val vm = MajorScoreViewModel()
        vm.getPriorityMajorType("10475")        // 河南大学 has no major lines in 山东
        // mState is set once the call resolves, whether it ends with content or empty.
        idleUntil { vm.mState.value != null }
        assertEquals(NetState.showEmpty, vm.mState.value!!.state)
    }

    /** J40: the next page of a table without rows (the server's null list) keeps the lists as they are */
    @Test
    fun j40_table_nextPageOfNoRows() {
        Session.guest()         // a new guest: an empty table (and the subject the list call sends)
        Session.province()
        val byCollege = ZyCardByCollegeViewModel()
        val byMajor = ZyCardByMajorViewModel()
        val byAi = ZyCardByAiViewModel()
        // crashesDuring collects what is thrown inside the block; an empty list means none of the
        // three calls threw.
        val crashes = crashesDuring {
            byCollege.getCardListMore()
            byMajor.getCardListMore()
            byAi.loadMoreCardList()
            // A table without rows changes no LiveData, so there is no condition to wait on; a
            // fixed 1.5 s lets the calls finish.
            val end = System.currentTimeMillis() + 1500
            idleUntil { System.currentTimeMillis() > end }
        }
        assertEquals(emptyList<Throwable>(), crashes)
        // A null mException means no error reached the screen either.
        assertEquals(listOf(null, null, null), listOf(byCollege, byMajor, byAi).map { it.mException.value })
        assertTrue(byCollege.collegeList.isEmpty() && byMajor.getCardItems().isEmpty() && byAi.cardItems.isEmpty())
    }
}
