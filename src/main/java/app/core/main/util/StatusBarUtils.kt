/*
 * Thin wrappers over ImmersionBar; each with(activity)…init() chain applies one setting to that
 * activity.
 */
package app.core.main.util

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.gyf.immersionbar.ImmersionBar

/**
 * 状态栏：透明、深色/浅色字体、标题栏避开状态栏
 */
object StatusBarUtils {
    fun setTransparent(activity: Activity) {
        ImmersionBar.with(activity).transparentStatusBar().init()
    }

    fun setToolbarPadding(activity: Activity, toolbar: Toolbar) {
        ImmersionBar.setTitleBar(activity, toolbar)
    }

    fun setDarkMode(activity: Activity) {
        // Dark font suits light backgrounds; setLightMode turns the font back to light.
        ImmersionBar.with(activity).statusBarDarkFont(true).init()
    }

    fun setLightMode(activity: Activity) {
        ImmersionBar.with(activity).statusBarDarkFont(false).init()
    }
}
