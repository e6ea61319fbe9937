/*
 * Runs the session helpers in order against the stub server and checks what each one stored: the
 * logged-in phone in userData, the default province 41 as provinceId, and vipFlag 1 after card
 * activation.
 */
package com.talratro.yxs.testing

import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.bean.login.AuthTokenBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Test
    fun guestThenLoginThenVipStoresTheVipFlag() {
        Session.guest()
        Session.province()
        Session.login()
        val userData by PreferenceDelegate("userData", AuthTokenBean())
        assertEquals(Session.PHONE, userData.user.phone)
        val provinceId by PreferenceDelegate("provinceId", "")
        assertEquals("41", provinceId)
        Session.vip()
        val vipFlag by PreferenceDelegate("vipFlag", 2)
        assertEquals(1, vipFlag)
    }
}
