/*
 * Checks that Robolectric starts the manifest's App, that BaseApplication.context points at it,
 * and that ToastHelper can show a toast through that context, read back via ShadowToast.
 */
package com.talratro.yxs

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.util.ToastHelper
import com.talratro.lib_common.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun applicationFromManifestSetsContextForHelpers() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertEquals(app, BaseApplication.context)
        ToastHelper.showToast("你好")
        assertEquals("你好", ShadowToast.getTextOfLatestToast())
    }
}
