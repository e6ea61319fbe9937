package com.talratro.yxs.ui.home.single.college

import androidx.lifecycle.Observer

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.NetState

import app.util.NetStateHandler

class SingleCollegeListActivityInitInlinedCreateViewModelClosure4(private val activity:BaseVMActivity) :Observer<NetState> {
    override fun onChanged(it: NetState) {
        activity.state?.let { state -> NetStateHandler.updateState(it, state) } 
    }
}
