/*
 * Logs a user in, submits their profile, then opens the Mine tab of MainActivity and logs out
 * through its confirmation dialog. The member token is captured before logout, so the test can
 * check that a different guest token replaced it, that the stored user data carries that token
 * with userType 0, and that the tab now shows the login entry instead of the logout button.
 */
package com.talratro.yxs.ui.main.mine

import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.login.MemberParam
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.login.viewmodel.SubmitUserViewModel
import com.talratro.yxs.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineLogoutTest {
    private val phone = "13900000064"

    /** J9: logging out from the Mine tab drops the user, fetches a guest token and the tab shows the login entry. */
    @Test
    fun logOutFromMineTab() {
        Session.guest()
        Session.province()
        Session.login(phone)
        // the profile as SubmitUserInfoActivity submits it
        val submit = SubmitUserViewModel()
        // The profile is stored on the server before MainActivity starts, so the Mine tab can show
        // the nickname 小王 that the wait below looks for.
        submit.putSubmit(MemberParam("4101", "410105", null, "小王", phone, "41", "1", null, "x", "41"))
        idleUntil { submit.userLiveData.value != null }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<RadioButton>(R.id.rb_mine).performClick()
        idleUntil { main.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "小王" }
        // Each read of a delegated property calls the delegate again, so memberToken pins the
        // value from before logout, while later reads of authToken see what logout stored.
        val authToken by PreferenceDelegate("authToken", "")
        val memberToken = authToken
        main.findViewById<TextView>(R.id.tv_out_login).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        idleUntil { main.findViewById<View>(R.id.ll_login).visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_out_login).visibility)
        val userData by PreferenceDelegate("userData", AuthTokenBean())
        assertEquals(0, userData.user.userType)
        assertNotEquals(memberToken, authToken)
        assertEquals(authToken, userData.token)
    }
}
