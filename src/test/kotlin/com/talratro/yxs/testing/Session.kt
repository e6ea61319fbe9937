package com.talratro.yxs.testing

import androidx.recyclerview.widget.RecyclerView
import app.core.main.prefs.PreferenceDelegate
import com.talratro.yxs.R
import com.talratro.yxs.ui.login.viewmodel.LoginViewModel
import com.talratro.yxs.ui.mine.CardViewModel
import com.talratro.yxs.ui.splash.SplashViewModel
import com.talratro.yxs.ui.splash.province.ProvinceActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.robolectric.Robolectric
import sdk.sms.SmsSender

/**
 * The earlier steps of the app (guest token, province, login, VIP) through the app's own screens and ViewModel calls
 * against the stub server. The server lives for the whole test run: an account logged in by phone keeps
 * what earlier tests did to it (e.g. [vip]); use another phone where a test needs a fresh account.
 */
object Session {
    const val PHONE = "13800138000"

    /** SplashViewModel's guest-token call (GET auth/token): stores authToken, userData, vipFlag. */
    fun guest() {
        // Touching the server starts it and sets the API host before any ViewModel sends a
        // request.
        TestServer.server
        val vm = SplashViewModel()
        vm.getAuthTokenData()
        // Waits for either success or failure, so a refused request ends the wait and the assert
        // shows the server's message.
        idleUntil { vm.authTokenLiveData.value != null || vm.authResponseLiveData.value != null }
        assertNotNull("guest token: ${vm.authResponseLiveData.value?.msg}", vm.authTokenLiveData.value)
    }

    /** The app's province choice: ProvinceActivity loads base/province/list and the province's row is tapped. */
    fun province(id: Int = 41) {
        TestServer.server
        val activity = Robolectric.buildActivity(ProvinceActivity::class.java).setup().get()
        idleUntil { activity.adapter != null }
        // Ids are compared as strings; only an open province may be tapped, so a closed one fails
        // here instead of picking another row.
        val position = activity.provinceList.indexOfFirst { it.id == id.toString() && it.isOpen }
        if (position < 0) fail("province $id is not open")
        activity.findViewById<RecyclerView>(R.id.recycler_province).item(position).performClick()
        // The activity finishes after the tap, which marks the choice as handled.
        idleUntil { activity.isFinishing }
    }

    /** LoginViewModel's SMS login (what VercodeActivity does), with the code the app's SMS sender had issued. */
    fun login(phone: String = PHONE) {
        val server = TestServer.server
        // The earlier code is kept so the wait below needs a newly issued one, not one left by an
        // earlier login of the same phone.
        val old = server.smsCode(phone)
        SmsSender.sendCode("86", phone)
        idleUntil { server.smsCode(phone).let { it != null && it != old } }
        val vm = LoginViewModel()
        vm.login("phone", server.smsCode(phone), phone)
        idleUntil { vm.loginResult.value != null || vm.mException.value != null }
        assertNotNull("login: ${vm.mException.value?.message}", vm.loginResult.value)
    }

    /** CardViewModel's card activation (after [login]); an account that is VIP already stays so. */
    fun vip() {
        TestServer.server
        // 1 is read as already VIP; 2 is the default when nothing is stored.
        val vipFlag by PreferenceDelegate("vipFlag", 2)
        if (vipFlag == 1) return
        // the seed cards are single-use for the whole run: the first free one
        for ((code, pwd) in listOf("YXS20250001" to "837261", "YXS20250002" to "502914", "YXS20250003" to "116483")) {
            val vm = CardViewModel()
            vm.bindCard(code, pwd)
            idleUntil { vm.cardLiveData.value != null || vm.mException.value != null }
            if (vm.cardLiveData.value != null) return
            // Only "该卡已被使用" moves on to the next card; any other error fails at once.
            if (vm.mException.value?.message != "该卡已被使用") fail("vip: ${vm.mException.value?.message}")
        }
        // Reached only when all three seed cards were used earlier in the run.
        fail("vip: all seed VIP cards are used")
    }
}
