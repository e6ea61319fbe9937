/*
 * Passes each error from the ViewModel to the activity: the toast is shown first, then onError
 * runs.
 */
package com.talratro.lib_common.base

import androidx.lifecycle.Observer

class ErrorObserver(
    private val activity: BaseVMActivity,
) : Observer<Throwable> {
    override fun onChanged( e: Throwable) {
        activity.toastMessage(e)
        activity.onError(e)
    }
}
