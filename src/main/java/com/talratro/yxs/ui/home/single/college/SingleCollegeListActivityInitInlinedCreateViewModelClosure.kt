package com.talratro.yxs.ui.home.single.college

import androidx.lifecycle.Observer

import com.talratro.lib_common.base.BaseVMActivity

class SingleCollegeListActivityInitInlinedCreateViewModelClosure(private val activity:BaseVMActivity):Observer<Throwable>{

    override fun onChanged(it: Throwable) { 
        activity.toastMessage(it) 
        activity.onError(it) 
    }
}
