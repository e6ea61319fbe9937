package com.talratro.yxs.ui.home.vip.byai

import androidx.lifecycle.Observer
import app.util.NetStateHandler
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.NetState

class ZyByAiActivityInitInlinedCreateViewModelClosure2(val activity: BaseVMActivity) : Observer<NetState> {
    override fun onChanged(t: NetState) {
        activity.state?.let { NetStateHandler.updateState(t!!, it) }
    }
}
