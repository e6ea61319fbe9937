package com.talratro.yxs.ui.home.college

import androidx.lifecycle.Observer

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.NetState

import app.util.NetStateHandler

class CollegeListActivityInitInlinedCreateViewModelClosure4<T>(private val activity: BaseVMActivity) : Observer<NetState> {
    override fun onChanged(it: NetState) {
        activity.state?.let { sl ->
            NetStateHandler.updateState(it, sl)
        }
    }
}
