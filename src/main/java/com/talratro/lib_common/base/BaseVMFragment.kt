/*
 * Connects a ViewModel's LiveData to this fragment. Each error becomes a toast followed by
 * onError, and each NetState goes to NetStateHandler together with the inherited state, but only
 * when that state is non-null. A model from createActivityViewModel is the same instance for every
 * fragment of one activity.
 */
package com.talratro.lib_common.base

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.util.NetStateHandler

abstract class BaseVMFragment : BaseFragment() {

    open fun toastMessage(throwable: Throwable) {
        if (!TextUtils.isEmpty(throwable.message)) Toast.makeText(
            requireContext(),
            throwable.message,
            Toast.LENGTH_LONG
        ).show()
    }

    open fun onError(throwable: Throwable) {}

    /**
     * 创建ViewModel，并把它的错误和状态交给本页面
     */
    inline fun <reified VM : BaseViewModel> createViewModel(): VM =
        observeViewModel(ViewModelProvider(this).get(VM::class.java))

    /**
     * 创建与所在Activity共享的ViewModel
     */
    inline fun <reified VM : BaseViewModel> createActivityViewModel(): VM =
        observeViewModel(ViewModelProvider(requireActivity()).get(VM::class.java))

    /**
     * This must stay public because the public inline functions above call it. Each call adds two
     * observers owned by the fragment, so a ViewModel passed in twice reports each error twice.
     */
    fun <VM : BaseViewModel> observeViewModel(viewModel: VM): VM {
        viewModel.mException.observe(this, Observer {
            toastMessage(it)
            onError(it)
        })
        viewModel.mState.observe(this, Observer { netState ->
            state?.let { NetStateHandler.updateState(netState, it) }
        })
        return viewModel
    }
}
