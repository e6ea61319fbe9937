/*
 * Adds ViewModel creation to BaseActivity. Each model's error and network-state LiveData is wired
 * to this activity, which toasts non-empty error messages and passes errors to onError.
 */
package com.talratro.lib_common.base

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider

abstract class BaseVMActivity : BaseActivity() {

    open fun toastMessage(throwable: Throwable) {
        if (!TextUtils.isEmpty(throwable.message)) Toast.makeText(
            this,
            throwable.message,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * 创建ViewModel
     *
     * @param <VM> <VM>
     * @return VM
     */
    inline fun <reified VM : BaseViewModel> createViewModel(): VM {
        // Observers are attached on every call. A second call for the same VM class gets the same
        // instance back from the provider, so each of its events then reaches this activity twice.
        return ViewModelProvider(this).get(VM::class.java).apply {
            mException.observe(this@BaseVMActivity, ErrorObserver(this@BaseVMActivity))
            mState.observe(this@BaseVMActivity, NetStateObserver(this@BaseVMActivity))
        }
    }
    open fun onError(throwable: Throwable){}
}
