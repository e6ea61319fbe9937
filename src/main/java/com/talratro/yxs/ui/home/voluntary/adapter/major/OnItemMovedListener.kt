package com.talratro.yxs.ui.home.voluntary.adapter.major

/**
 * 拖动排序：条目从 fromPosition 移到 toPosition
 */
interface OnItemMovedListener {
    fun onItemMoved(fromPosition: Int, toPosition: Int)
}
