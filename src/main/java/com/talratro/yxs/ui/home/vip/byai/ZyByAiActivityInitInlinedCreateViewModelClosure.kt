package com.talratro.yxs.ui.home.vip.byai

import androidx.lifecycle.Observer
import com.talratro.lib_common.base.BaseVMActivity

class ZyByAiActivityInitInlinedCreateViewModelClosure(val activity: BaseVMActivity) : Observer<Throwable?> {
    override fun onChanged(t: Throwable?) {
        activity.toastMessage(t!!)
        activity.onError(t!!)
    }
}
