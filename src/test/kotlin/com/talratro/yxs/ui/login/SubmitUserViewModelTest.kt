package com.talratro.yxs.ui.login

import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.bean.login.MemberParam
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.login.viewmodel.SubmitUserViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubmitUserViewModelTest {
    /** J7 rule: an address in another province (北京) does not replace the exam province the app browses (河南). */
    @Test
    fun profileAddressKeepsTheExamProvince() {
        Session.guest()
        Session.province(41)
        Session.login("13900000040")
        val vm = SubmitUserViewModel()
        // as SubmitUserInfoActivity builds it: address 北京/东城, originId = the chosen province
        vm.putSubmit(MemberParam("1101", "110101", null, "小李", "13900000040", "11", "1", null, "x", "41"))
        idleUntil { vm.userLiveData.value != null }
        val provinceId by PreferenceDelegate("provinceId", "")
        val provinceName by PreferenceDelegate("provinceName", "")
        assertEquals("41", provinceId)
        assertEquals("河南", provinceName)
    }
}
