/*
 * Stand-in for MobSDK (com.mob, Mob's own repository, not served): it only records whether the
 * user granted the privacy policy; the share and SMS stand-ins need nothing else from it.
 */
package com.mob

object MobSDK {
    @JvmStatic
    var isPolicyGranted = false
        private set

    @JvmStatic
    fun submitPolicyGrantResult(granted: Boolean, callback: Any?) {
        // The callback is never called; MobSDK reports the submission result to it.
        isPolicyGranted = granted
    }
}
