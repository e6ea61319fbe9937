/*
 * Receives the outcome of each share action from the share SDK, keyed by platform and action code;
 * none of its callbacks changes any state or notifies the caller.
 */
package com.talratro.yxs.ui.common.web

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

class ShareCallback : PlatformActionListener {
    override fun onCancel(platform: Platform, action: Int) {}

    override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
        val res = "onComplete:$action"
    }

    override fun onError(platform: Platform, action: Int, t: Throwable) {
        val res = "onError:$action,$t"
    }

}
