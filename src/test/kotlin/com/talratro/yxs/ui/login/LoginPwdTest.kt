/*
 * Logs in on the password page of LoginActivity after giving the account a password through
 * UpdatePwdActivity's SMS reset, since the login needs a password the server knows. Three taps on
 * one button go through in order: a malformed phone, a wrong password, then the right one, with
 * pauses between taps. The stored authToken and userData preferences are read before and after to
 * show the login replaced the token and saved the account.
 */
package com.talratro.yxs.ui.login

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.login.fragment.LoginPwdFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginPwdTest {
    /**
     * An account of its own, apart from the other login tests.
     */
    private val phone = "13900000062"

    /** J5: on the password page a malformed phone and a wrong password show their messages; the right one logs in. */
    @Test
    fun logInWithPassword() {
        Session.guest()
        Session.login(phone)
        // the account's password, set the app's way (reset by SMS code)
        val reset = Robolectric.buildActivity(UpdatePwdActivity::class.java).setup().get()
        reset.findViewById<EditText>(R.id.et_update_phone).setText(phone)
        reset.findViewById<TextView>(R.id.tv_update_sendcode).performClick()
        // The code exists only once the server has sent it, so the test reads it from TestServer
        // after this wait.
        idleUntil { TestServer.server.smsCode(phone) != null }
        reset.findViewById<EditText>(R.id.et_update_pwd).setText("secret12")
        reset.findViewById<EditText>(R.id.et_update_vercode).setText(TestServer.server.smsCode(phone))
        reset.findViewById<FrameLayout>(R.id.fl_update).performClick()
        // Finishing is the sign the reset was accepted.
        idleUntil { reset.isFinishing }
        val authToken by PreferenceDelegate("authToken", "")
        // before holds the token as it stands after the reset, to be compared once the login is
        // done.
        val before = authToken

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // tv_right switches LoginActivity to the password page.
        login.findViewById<TextView>(R.id.tv_right).performClick()
        val page = login.supportFragmentManager.fragments.first { it is LoginPwdFragment }.requireView()
        // Seven digits fail the phone check, and the toast appears without waiting.
        page.findViewById<EditText>(R.id.et_login_phone).setText("1390000")
        page.findViewById<EditText>(R.id.et_login_pwd).setText("wrong123")
        page.findViewById<FrameLayout>(R.id.fl_login).performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        Thread.sleep(250) // the button ignores a second tap within 200 ms
        page.findViewById<EditText>(R.id.et_login_phone).setText(phone)
        page.findViewById<FrameLayout>(R.id.fl_login).performClick()
        // The wrong-password message comes from the server, so the test waits for it, and nothing
        // is started.
        idleUntil { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertNull(shadowOf(login).peekNextStartedActivity())

        Thread.sleep(250) // the button ignores a second tap within 200 ms
        page.findViewById<EditText>(R.id.et_login_pwd).setText("secret12")
        page.findViewById<FrameLayout>(R.id.fl_login).performClick()
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        // This account has not completed its profile, so the login leads to
        // SubmitUserInfoActivity.
        assertEquals(SubmitUserInfoActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        val userData by PreferenceDelegate("userData", AuthTokenBean())
        assertNotEquals(before, authToken)
        // The stored user holds the new token and the logged-in phone.
        assertEquals(authToken, userData.token)
        assertEquals(phone, userData.user.phone)
    }
}
