/*
 * Gives static access to the application Context, the main-thread id and the Handler held by
 * BaseApplication. runOnUiThread runs a Runnable immediately when called on the main thread, or
 * posts it through that Handler otherwise.
 */
package app.util

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Handler
import com.talratro.lib_common.base.BaseApplication

object AppContext {
     fun getContext(): Context {
        return BaseApplication.context
    }

     fun getMainThreadId(): Int {
        return BaseApplication.mainThreadId
    }

     fun getHandler(): Handler {
        return BaseApplication.handler
    }

     fun isMainThread(): Boolean {
        // Compares the caller's thread id with the id that BaseApplication stored, so the result
        // is only correct if that id was recorded on the main thread.
        val myTid: Int = android.os.Process.myTid()
        return myTid == getMainThreadId()
    }

     fun runOnUiThread(r: Runnable) {
        // 判断当前线程是否是主线程
        if (AppContext.isMainThread()) {
            r.run()
        } else {
            // 如果是子线程，调用主线程的Handler
            AppContext.getHandler().post(r)
        }
    }

    /**
     * Returns an empty string when the package lookup throws, or when versionName is null or
     * empty.
     */
    fun getVersionName(context: Context): String? {
        var versionName = ""
        try {
            val packageInfo: PackageInfo = context.getPackageManager().
            getPackageInfo(context.getPackageName(), 0)
            versionName = packageInfo.versionName
            return if (versionName == null || versionName.length <= 0) {
                ""
            } else versionName
        } catch (e: Exception) {
        }
        return versionName
    }

}
