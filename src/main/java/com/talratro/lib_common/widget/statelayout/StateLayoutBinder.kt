/*
 * Moves a view into a full-size StateLayout at the view's old index, keeping its layout params.
 */
package com.talratro.lib_common.widget.statelayout

import android.view.View
import android.view.ViewGroup

/**
 * 给内容视图套上StateLayout：StateLayout取代它在父布局中的位置
 */
object StateLayoutBinder {
    fun <T : View> bind(view: T): StateLayout {
        // A view that is already wrapped returns its StateLayout, so wrapping never nests.
        if (view.parent is StateLayout) return view.parent as StateLayout
        val stateLayout = StateLayout(view.context)
        val parent = view.parent as ViewGroup?
        if (parent != null) {
            val index = parent.indexOfChild(view)
            // The view must leave its parent first; with no parent, the caller attaches the
            // result.
            parent.removeViewAt(index)
            parent.addView(stateLayout, index, view.layoutParams)
        }
        stateLayout.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return stateLayout
    }
}
