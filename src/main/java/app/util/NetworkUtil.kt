/*
 * True only when an active network exists and reports connected; with no active network, the null
 * check yields false.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    /** 网络是否可用 */
    fun isAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
