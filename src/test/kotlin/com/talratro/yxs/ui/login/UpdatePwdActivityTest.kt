/*
 * Resets the password on UpdatePwdActivity by SMS code and then logs in with it through
 * LoginViewModel. A code sure to differ is sent first and must be refused while the screen stays
 * open and usable; the real code then saves the password and closes the screen. The login is built
 * the way LoginPwdFragment hashes a password, so it shows the server stored the new one.
 */
package com.talratro.yxs.ui.login

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.util.Md5Util
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.login.viewmodel.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdatePwdActivityTest {
    private val phone = "13900000020"

    /** J6: a wrong code is refused; with the SMS code the new password is set, and the password login accepts it. */
    @Test
    fun resetPasswordThenLogInWithIt() {
        Session.guest()
        Session.login(phone)
        val activity = Robolectric.buildActivity(UpdatePwdActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_update_phone).setText(phone)
        activity.findViewById<TextView>(R.id.tv_update_sendcode).performClick()
        idleUntil { TestServer.server.smsCode(phone) != null }
        val code = TestServer.server.smsCode(phone)
        activity.findViewById<EditText>(R.id.et_update_pwd).setText("newpass1")
        // A code that cannot match: 222222 if the real one is 111111, else 111111.
        activity.findViewById<EditText>(R.id.et_update_vercode).setText(if (code == "111111") "222222" else "111111")
        activity.findViewById<FrameLayout>(R.id.fl_update).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // A refused code leaves the screen open.
        assertFalse(activity.isFinishing)
        // the refusal hides the loading row and the button takes the next try
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.ll_loading).visibility)
        assertTrue(activity.findViewById<FrameLayout>(R.id.fl_update).isClickable)

        // A pause before tapping the same button again, as the other tests do.
        Thread.sleep(250)
        activity.findViewById<EditText>(R.id.et_update_vercode).setText(code)
        activity.findViewById<FrameLayout>(R.id.fl_update).performClick()
        // Finishing shows the reset was accepted.
        idleUntil { activity.isFinishing }

        // what LoginPwdFragment sends for this password
        val vm = LoginViewModel()
        // The password is hashed with a fixed prefix in front, then MD5, before it is sent.
        vm.login("uname", Md5Util.md5("abc!!!@@@" + "newpass1"), phone)
        idleUntil { vm.loginResult.value != null || vm.mException.value != null }
        // The exception message becomes the failure text if the login is refused.
        assertNotNull(vm.mException.value?.message, vm.loginResult.value)
        assertEquals(phone, vm.loginResult.value!!.user.phone)
    }
}
