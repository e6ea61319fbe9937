package com.talratro.yxs.ui.home.careerquiz

import androidx.lifecycle.Observer
import app.util.NetStateHandler
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.NetState

class CareerQuizQuestionActivityInitInlinedCreateViewModelClosure2(val activity: BaseVMActivity) : Observer<NetState> {

    // Shows the network state on the activity's state layout, if it has one
    override fun onChanged(state: NetState) {
        activity.state?.let {
            NetStateHandler.updateState(state, it)
        }
    }
}
