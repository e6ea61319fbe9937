/*
 * Hands each error to the activity twice: first as a toast message, then to its onError handler.
 */
package com.talratro.yxs.ui.home.scorepart

import androidx.lifecycle.Observer
import com.talratro.lib_common.base.BaseVMActivity

class ToastErrorObserver(private val activity: BaseVMActivity) : Observer<Throwable> {
    override fun onChanged(throwable: Throwable) {
        activity.toastMessage(throwable)
        activity.onError(throwable)
    }
}
