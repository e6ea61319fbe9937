package com.talratro.yxs.ui.home.vip.majorscore

import androidx.lifecycle.Observer
import com.talratro.lib_common.base.BaseVMActivity

class MajorScoreDetailsActivityInitInlinedCreateViewModelClosure(private val activity: BaseVMActivity) : Observer<Throwable> {

    override fun onChanged(it: Throwable) {
        activity.toastMessage(it)
        activity.onError(it)
    }
}
