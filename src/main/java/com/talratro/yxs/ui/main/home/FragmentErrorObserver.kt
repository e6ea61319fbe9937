/*
 * Passes each observed Throwable to the fragment, first as a toast and then to onError.
 */
package com.talratro.yxs.ui.main.home

import com.talratro.lib_common.base.BaseVMFragment

class FragmentErrorObserver(val fragment: BaseVMFragment
) : androidx.lifecycle.Observer<Throwable> {
    override fun onChanged(e: Throwable) {
        fragment.toastMessage(e)
        fragment.onError(e)
    }
}
