/*
 * Runtime-permission helpers built on PermissionChecker and ActivityCompat. hasPermissions returns
 * true below API 23. On newer devices it checks each permission with isPermissionRequired, which
 * looks up a minimum SDK level in permissionCodes, and then with isPermissionGranted.
 * shouldShowRationale and isAllGranted summarise the rationale flags and request results for a
 * batch of permissions.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.collection.SimpleArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker

class PermissionUtil {

    companion object {
        /**
         * Maps a permission name to the lowest SDK level at which isPermissionRequired treats it
         * as needed; a permission missing from the map is always treated as required.
         */
        private var permissionCodes: SimpleArrayMap<String, Int> = SimpleArrayMap<String, Int>(8).apply {
            this.put("com.android.voicemail.permission.ADD_VOICEMAIL", Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            this.put(Manifest.permission.BODY_SENSORS, Build.VERSION_CODES.KITKAT_WATCH)
            this.put(Manifest.permission.READ_CALL_LOG, Build.VERSION_CODES.JELLY_BEAN)
            this.put(Manifest.permission.READ_EXTERNAL_STORAGE, Build.VERSION_CODES.JELLY_BEAN)
            this.put(Manifest.permission.USE_SIP, Build.VERSION_CODES.GINGERBREAD)
            this.put(Manifest.permission.WRITE_CALL_LOG, Build.VERSION_CODES.JELLY_BEAN)
            this.put(Manifest.permission.SYSTEM_ALERT_WINDOW, Build.VERSION_CODES.M)
            this.put(Manifest.permission.WRITE_SETTINGS, Build.VERSION_CODES.M)

        }

        /**
         * 是否有权限
         */
        fun hasPermissions(context: Context,  vararg permissions:String):Boolean{
            // Below API 23 (M), permissions are granted at install time, so every permission is
            // reported as held.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
            for (perm in permissions) {
                // Every level in permissionCodes is at most M, so once past the check above,
                // isPermissionRequired is true for each permission and the result rests on
                // isPermissionGranted. An empty vararg returns true.
                if (isPermissionRequired(perm) && !isPermissionGranted(context, perm)) {
                    return false
                }
            }
            return true

        }

        /**
         * 判断权限是否授予
         */
        fun isPermissionGranted(context: Context, perm: String): Boolean{
            // Any RuntimeException thrown by the check is reported as not granted instead of
            // propagating.
            return try {
                PermissionChecker.checkSelfPermission(context, perm) == PermissionChecker.PERMISSION_GRANTED
            } catch (e: RuntimeException) {
                false
            }
        }

        /**
         * 是否需要请求权限
         */
        fun isPermissionRequired(perm: String): Boolean {
            // Example: READ_CALL_LOG maps to JELLY_BEAN (16), so this returns false on SDK 15 and
            // true on SDK 16 or later.
            val versionCode: Int? = permissionCodes.get(perm)
            return versionCode == null || Build.VERSION.SDK_INT >= versionCode
        }

        /**
         * 是否需要解释
         */
        fun shouldShowRationale(activity: Activity, vararg permissions: String): Boolean {
            // Returns true only if every permission needs a rationale. The first one that does not
            // needs one returns false, and an empty vararg returns true.
            for (perm in permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                    return false
                }
            }
            return true
        }

        fun isAllGranted(vararg grantResults: Int): Boolean {
            // An empty result array, which Android delivers when a permission request is
            // interrupted, counts as not granted.
            if (grantResults.size <= 0) {
                return false
            }
            for (i in grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true

        }
    }
}
