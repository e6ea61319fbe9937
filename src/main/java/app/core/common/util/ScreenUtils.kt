/*
 * Reads the display width in pixels from the context's current resources.
 */
package app.core.common.util

import android.content.Context

object ScreenUtils {
    /** 屏幕宽度（px） */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
