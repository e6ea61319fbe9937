/*
 * Completes a new account's profile on SubmitUserInfoActivity: city picks through three alert
 * dialogs, a subject radio button, a nickname and a password, then submit. HomeViewModel is loaded
 * first so the screen finds the province's subjects. Afterwards both the server's user record and
 * the stored userData are checked, along with the provinceId preference.
 */
package com.talratro.yxs.ui.login

import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.main.MainActivity
import com.talratro.yxs.ui.main.home.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SubmitUserInfoActivityTest {
    private val phone = "13900000063"

    /**
     * Clicks the item of the latest alert dialog whose text equals name; a name not in the list
     * gives index -1.
     */
    private fun pick(name: String) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(dialog).clickOnItem(shadowOf(dialog).items.map { it.toString() }.indexOf(name))
    }

    /** J7: a new account completes its profile (city picker, subject, nickname, password): saved, then Main. */
    @Test
    fun completeProfile() {
        Session.guest()
        Session.province(41)
        Session.login(phone)
        val home = HomeViewModel()              // the home page stores the province's subjects (batchTypeData)
        home.loadExtraData()
        // The subjects are only stored once the home data has loaded.
        idleUntil { home.provinceNameData.value != null }

        val activity = Robolectric.buildActivity(SubmitUserInfoActivity::class.java).setup().get()
        // The radio button's label comes from the stored subjects.
        assertEquals("理科", activity.findViewById<RadioButton>(R.id.rb_userinfo_li).text.toString())
        activity.findViewById<EditText>(R.id.et_userinfo_nickname).setText("小张")
        activity.findViewById<TextView>(R.id.tv_userinfo_adress).performClick()
        // Each pick leads to the next dialog: province, then city, then district.
        pick("河南"); pick("郑州"); pick("金水区")
        assertEquals("河南 郑州 金水区", activity.findViewById<TextView>(R.id.tv_userinfo_adress).text.toString())
        activity.findViewById<RadioButton>(R.id.rb_userinfo_wen).performClick()
        activity.findViewById<EditText>(R.id.etUserinfoPwd).setText("pass1234")
        activity.findViewById<EditText>(R.id.et_userinfo_nickname).setText("小张同学很长了")   // edited last: this one is saved
        // started-activity records are app-wide: drop Main as the province step opened it
        while (shadowOf(activity).nextStartedActivity != null) continue
        activity.findViewById<TextView>(R.id.tv_submit).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val userData by PreferenceDelegate("userData", AuthTokenBean())
        // The profile is saved under the logged-in account, not another.
        assertEquals("the profile saved is the logged-in account's", phone, userData.user.phone)
        val user = TestServer.server.user(phone)
        // Seven characters were typed and six were kept.
        assertEquals("小张同学很长", user["nickName"])
        assertEquals("金水区", user["districtName"])
        assertEquals("文科", user["subjectName"])
        // After the profile is completed, infoFlag reads false.
        assertFalse(userData.user.infoFlag)
        assertEquals("小张同学很长", userData.user.nickName)
        val provinceId by PreferenceDelegate("provinceId", "")
        // The chosen province 41 is still the stored one.
        assertEquals("41", provinceId)
    }
}
