package com.talratro.yxs.ui.home.vip.majorscore

import androidx.lifecycle.Observer
import app.util.NetStateHandler
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.NetState

class MajorScoreDetailsActivityInitInlinedCreateViewModelClosure2(private val activity: BaseVMActivity) : Observer<NetState> {

    override fun onChanged(it: NetState) {
        activity.state?.let { it1 -> NetStateHandler.updateState(it, it1) }
    }
}
