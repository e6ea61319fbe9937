package com.talratro.lib_common.base

import androidx.lifecycle.Observer
import app.util.NetStateHandler

class BaseVMActivityCreateViewModelClosure2(
    private val activity: BaseVMActivity,
) : Observer<NetState> {
    override fun onChanged( netState: NetState) {
        activity.state?.let { NetStateHandler.updateState(netState, it) }
    }
}
