/* Stand-in for AndroidAutoSize's LogUtils (me.jessyan:autosize, not served): logs to logcat. */
package me.jessyan.autosize.utils

import android.util.Log

object LogUtils {
    @JvmStatic
    fun e(message: String) {
        // Always logs; AutoSize logs only when its log switch is on.
        Log.e("AndroidAutoSize", message)
    }
}
