/*
 * Robolectric tests of the shared base layer. One test covers how BaseViewModel.request routes
 * success, server failure and thrown errors into callbacks and LiveData. Another covers how
 * PreferenceDelegate keeps each value type, and the third covers how a bound state layout retries
 * from its error view. Each request test waits with idleUntil, which runs the main looper until
 * its condition holds.
 */
package com.talratro.lib_common

import android.widget.FrameLayout
import android.widget.TextView
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseResponse
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class BaseLayerTest {

    @Test
    fun requestReportsSuccessFailureAndErrors() {
        val vm = BaseViewModel()
        var got: String? = null
        // Code 200 counts as success: the data reaches the success callback and no exception is
        // posted.
        vm.request({ BaseResponse<String>().apply { code = 200; data = "ok" } }, { got = it.data }, {})
        idleUntil { got != null }
        assertEquals("ok", got)
        assertNull(vm.mException.value)

        var failed: BaseResponse<String>? = null
        vm.request({ BaseResponse<String>().apply { code = 400; msg = "验证码错误" } }, {}, { failed = it })
        idleUntil { failed != null }
        // A non-200 code posts the server's msg as the exception message and switches the state to
        // showError.
        assertEquals("验证码错误", vm.mException.value!!.message)
        assertEquals(NetState.showError, vm.mState.value!!.state)

        failed = null
        // A thrown IOException also reaches the failure callback, but with a fixed network-error
        // message in place of the exception's text.
        vm.request<String>({ throw IOException("refused") }, {}, { failed = it })
        idleUntil { failed != null }
        assertEquals("网络异常，请检查网络设置", vm.mException.value!!.message)
    }

    class Prefs {
        var text by PreferenceDelegate("t_text", "")
        var number by PreferenceDelegate("t_number", 2)
        var flag by PreferenceDelegate("t_flag", false)
        var time by PreferenceDelegate("t_time", 0L)
        var user by PreferenceDelegate("t_user", AuthTokenBean())
    }

    @Test
    fun preferencesKeepEachKindAcrossInstancesAndClear() {
        Prefs().apply {
            text = "河南"; number = 1; flag = true; time = 5L
            user = AuthTokenBean().apply { token = "tk" }
        }
        Prefs().apply {
            assertEquals("河南", text)
            assertEquals(1, number)
            assertEquals(true, flag)
            assertEquals(5L, time)
            assertEquals("tk", user.token)
        }
        // Clearing one key resets only that key: user falls back to a token-less AuthTokenBean,
        // while number keeps 1.
        PreferenceDelegate("t_user", AuthTokenBean()).clear()
        assertNull(Prefs().user.token)
        assertEquals(1, Prefs().number)
    }

    @Test
    fun stateLayoutRetriesFromTheErrorView() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val content = TextView(parent.context).also { parent.addView(it) }
        val state = StateLayoutBinder.bind(content)
        // bind puts the state layout where the content was, at index 0 of its parent.
        assertEquals(state, parent.getChildAt(0))
        var loads = 0
        state.onRefresh { loads++ }
        state.showLoading()
        state.showError()
        assertEquals(android.view.View.GONE, content.visibility)
        // The test expects the refresh count to reach 2 across showLoading and this click, with
        // the state back at loading.
        state.stateView(NetState.showError)!!.performClick()
        assertEquals(2, loads)
        assertEquals(NetState.showLoading, state.status)
        state.showContent()
        assertEquals(android.view.View.VISIBLE, content.visibility)
    }
}
