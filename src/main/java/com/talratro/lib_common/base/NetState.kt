/*
 * Wraps one of four integer codes, the same codes StateLayout switches between.
 */
package com.talratro.lib_common.base

/**
 * 页面网络状态
 */
class NetState(val state: Int) {
    companion object {
        const val showLoading = 0
        const val showContent = 1
        const val showEmpty = 2
        const val showError = 3
    }
}
