/*
 * Passes each network state to NetStateHandler for the activity's StateLayout. It does nothing
 * while the activity's state is null.
 */
package com.talratro.lib_common.base

import androidx.lifecycle.Observer
import app.util.NetStateHandler

class NetStateObserver(
    private val activity: BaseVMActivity,
) : Observer<NetState> {
    override fun onChanged( netState: NetState) {
        activity.state?.let { NetStateHandler.updateState(netState, it) }
    }
}
