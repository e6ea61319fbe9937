/*
 * Logs in by SMS code: the phone page of LoginActivity starts VercodeActivity with the phone, and
 * the code the server sent is read back from TestServer. First a code sure to differ is typed and
 * must be refused with the server's message; then the real code logs in. The authToken preference
 * read before and after shows the guest token was replaced and userData now holds the new account.
 */
package com.talratro.yxs.ui.login

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.login.fragment.LoginPhoneFragment
import com.talratro.yxs.widget.vercode.VerCodeView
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
class LoginSmsTest {
    private val phone = "13900000061"

    /** J4: phone page -> code page; a wrong code shows the server's error, the SMS code logs in (new account -> profile page). */
    @Test
    fun logInWithSmsCode() {
        Session.guest()
        // The guest's token, kept to show the login replaces it.
        val guestToken by PreferenceDelegate("authToken", "")
        val oldToken = guestToken
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val page = login.supportFragmentManager.fragments.first { it is LoginPhoneFragment }.requireView()
        page.findViewById<EditText>(R.id.et_login_phone).setText(phone)
        // The check box is ticked before tv_login is tapped.
        page.findViewById<CheckBox>(R.id.cb_login).isChecked = true
        page.findViewById<TextView>(R.id.tv_login).performClick()
        val next = shadowOf(login).nextStartedActivity
        assertEquals(VercodeActivity::class.java.name, next.component!!.className)
        assertEquals(phone, next.getStringExtra("phone"))
        // The code is sent once the phone page is left, so it is awaited only after the click.
        idleUntil { TestServer.server.smsCode(phone) != null }
        val code = TestServer.server.smsCode(phone)

        val vercode = Robolectric.buildActivity(VercodeActivity::class.java, next).setup().get()
        // Child 1 of VerCodeView is the EditText that takes the typed code.
        val input = vercode.findViewById<VerCodeView>(R.id.ver_code).getChildAt(1) as EditText
        // A code that cannot match: 222222 if the real one is 111111, else 111111.
        input.setText(if (code == "111111") "222222" else "111111")
        idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertNull(shadowOf(vercode).peekNextStartedActivity())

        // Only the text is set, with no tap: entering the full code is enough to submit it.
        input.setText(code)
        idleUntil { shadowOf(vercode).peekNextStartedActivity() != null }
        // A new account goes to the profile page, with the success toast.
        assertEquals(SubmitUserInfoActivity::class.java.name, shadowOf(vercode).nextStartedActivity.component!!.className)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        val authToken by PreferenceDelegate("authToken", "")
        val userData by PreferenceDelegate("userData", AuthTokenBean())
        assertNotEquals(oldToken, authToken)
        assertEquals(authToken, userData.token)
        assertEquals(phone, userData.user.phone)
    }
}
