/*
 * Logs a user in with a submitted profile, opens UserInfoActivity and checks the name and area it
 * shows. It then edits the nickname and waits until both the test server and the stored user data
 * hold the new one. Last, it deletes the account through the confirmation dialog and checks that
 * the server no longer has the phone number and that the stored user is back to userType 0.
 */
package com.talratro.yxs.ui.mine

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.login.MemberParam
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.login.viewmodel.SubmitUserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    private val phone = "13900000030"

    /** J8: the nickname edit is saved; deleting the account drops it and leaves a guest token. */
    @Test
    fun editNicknameThenDeleteAccount() {
        Session.guest()
        Session.province()
        Session.login(phone)
        // the profile as SubmitUserInfoActivity submits it
        val submit = SubmitUserViewModel()
        submit.putSubmit(MemberParam("4101", "410105", null, "小明", phone, "41", "1", null, "x", "41"))
        idleUntil { submit.userLiveData.value != null }

        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        assertEquals("小明", activity.findViewById<EditText>(R.id.et_name).text.toString())
        assertEquals("河南-郑州-金水区", activity.findViewById<TextView>(R.id.tv_area).text.toString())
        // No save button is tapped: the text change alone must reach the server, so the wait polls
        // the server's record for this phone.
        activity.findViewById<EditText>(R.id.et_name).setText("小红")
        idleUntil { TestServer.server.user(phone)["nickName"] == "小红" }
        val userData by PreferenceDelegate("userData", AuthTokenBean())
        idleUntil { userData.user.nickName == "小红" }

        activity.findViewById<TextView>(R.id.tv_out_login).performClick()
        // This screen shows a framework android.app.AlertDialog, which ShadowAlertDialog tracks;
        // the Mine tab's AppCompat dialog in MineLogoutTest is read through ShadowDialog instead.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Finishing marks the delete as done before the server record is checked.
        idleUntil { activity.isFinishing }
        assertNull(TestServer.server.user(phone))
        assertEquals(0, userData.user.userType)
    }
}
