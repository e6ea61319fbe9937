/*
 * Maps a NetState's state value onto the matching StateLayout display call. A state that matches
 * none of the four branches leaves the layout unchanged.
 */
package app.util

import com.talratro.lib_common.base.NetState
import com.talratro.lib_common.widget.statelayout.StateLayout

object NetStateHandler {

    /**
     * 根据netstate更新stateview状态
     */
    fun updateState(netstate: NetState, stateView: StateLayout) {
        when (netstate.state) {
            NetState.showLoading -> {
                stateView.showLoading()
            }
            NetState.showContent -> {
                stateView.showContent()
            }
            NetState.showEmpty -> {
                stateView.showEmpty()
            }
            NetState.showError -> {
                stateView.showError()
            }
        }
    }
}
