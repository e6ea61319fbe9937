package com.talratro.yxs.ui.main.home

import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.lib_common.base.NetState

import app.ui.drawables.state.NetStateHandler

class HomeFragmentInitInlinedCreateViewModelClosure4<T>(val fragment: BaseVMFragment
) : androidx.lifecycle.Observer<NetState> {
    override fun onChanged(t: NetState) {
        fragment.getState()
            ?.let { NetStateHandler.handle(t, it) }
    }
}
