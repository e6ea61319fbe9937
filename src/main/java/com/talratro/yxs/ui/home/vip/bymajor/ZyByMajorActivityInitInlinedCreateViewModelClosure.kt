package com.talratro.yxs.ui.home.vip.bymajor

import androidx.lifecycle.Observer
import com.talratro.lib_common.base.BaseVMActivity

class ZyByMajorActivityInitInlinedCreateViewModelClosure(private val activity: BaseVMActivity) : Observer<Throwable> {

    override fun onChanged(e: Throwable) {
        activity.toastMessage(e)
        activity.onError(e)
    }
}
