/*
 * Runs a runtime permission request for whoever adds it: the permission names come from the
 * arguments bundle under KEY_PERMISSIONS, onStart calls requestIfNeeded, and the system answer
 * arrives in onRequestPermissionsResult. The outcome is reported only through the callbacks
 * onGranted, onRationale and onDenied, so callers should set them before the fragment starts.
 * requestCode links each request to its result.
 */
package com.talratro.lib_common.permission

import android.annotation.TargetApi
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import app.permission.PermissionUtil
import java.util.HashMap

/**
 * PermissionFragment
 *
 * this fragment does the actual work of requesting and handling a permission request.
 *
 */
class PermissionFragment : Fragment() {

    companion object {
        const val KEY_PERMISSIONS = "permissions"
    }

    //On user granted permission
    var onGranted: (() -> Unit)? = null
    //On user rationale permission
    var onRationale: (() -> Unit)? = null
    //On user denied permission
    var onDenied: (() -> Unit)? = null

    //View缓存
    var cachedViews: HashMap<Int, View>? = null

    //permission
    val requestCode: Int = 100
    var requestedPermissions: Array<String> = arrayOf()

    @TargetApi(Build.VERSION_CODES.M)
    fun requestIfNeeded() {
        if (activity == null || context == null) {
            onRationale?.invoke()
            return
        }

        // The arguments replace the array only when present, so a value assigned directly to
        // requestedPermissions stays in use otherwise.
        arguments?.getStringArray(KEY_PERMISSIONS)?.let {
            requestedPermissions = it
        }

        // With nothing to request, it returns without invoking any callback.
        if (requestedPermissions.isEmpty()) {
            return
        }

        if (!PermissionUtil.hasPermissions(context!!, *requestedPermissions)) {
            if (PermissionUtil.shouldShowRationale(activity!!, *requestedPermissions)) {
                requestPermissions(requestedPermissions, requestCode)
            } else {
                requestPermissions(requestedPermissions, requestCode)
            }
        } else {
            onGranted?.invoke()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Results carrying any other request code are ignored and fire no callback.
        if (requestCode == this.requestCode) {
            //宣告过的权限全部允许
            if (PermissionUtil.isAllGranted(*grantResults)) {
                onGranted?.invoke()
            } else {
                //如果用户拒绝且不再显示权限提示
                if (!PermissionUtil.shouldShowRationale(activity!!, *permissions)) {
                    onDenied?.invoke()
                } else {
                    // The system would still show a rationale, so the caller may explain and ask
                    // again.
                    onRationale?.invoke()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        //让fragment实例在Activity重建时保留
        retainInstance = true
        // onStart runs on every start, so the check and request can repeat each time.
        requestIfNeeded()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This drops the cached View references once the fragment's view is gone.
        cachedViews?.clear()
    }
}
