/*
 * Forwards each NetState to NetStateHandler for the activity's state layout, and does nothing
 * while that layout is null.
 */
package com.talratro.yxs.ui.home.scorepart

import androidx.lifecycle.Observer
import app.util.NetStateHandler
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.NetState

class StateObserver(private val activity: BaseVMActivity) : Observer<NetState> {
    override fun onChanged(netState: NetState) = activity.state?.let { state ->
        NetStateHandler.updateState(netState, state)
    } ?: Unit
}
