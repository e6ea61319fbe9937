/*
 * Passes each observed network state to NetStateHandler together with the fragment's state; when
 * that state is null, the update is skipped.
 */
package com.talratro.yxs.ui.main.home

import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.lib_common.base.NetState

import app.util.NetStateHandler

class FragmentNetStateObserver(val fragment: BaseVMFragment
) : androidx.lifecycle.Observer<NetState> {
    override fun onChanged(netState: NetState) {
        fragment.state
            ?.let { NetStateHandler.updateState(netState, it) }
    }
}
