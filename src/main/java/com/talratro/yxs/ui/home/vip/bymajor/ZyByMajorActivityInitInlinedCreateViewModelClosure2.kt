package com.talratro.yxs.ui.home.vip.bymajor

import androidx.lifecycle.Observer
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.NetState
import app.util.NetStateHandler

class ZyByMajorActivityInitInlinedCreateViewModelClosure2(private val activity: BaseVMActivity) : Observer<NetState> {

    override fun onChanged(state: NetState) {
        NetStateHandler.updateState(state, activity.state ?: return)
    }
}
