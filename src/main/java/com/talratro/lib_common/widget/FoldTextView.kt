/*
 * Starts with at most FOLD_LINES lines. Each click flips expanded, removes or restores the limit,
 * and then tells the listener which way it went.
 */
package com.talratro.lib_common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 可折叠的文本：点击在展开/折叠之间切换，并通知监听者
 */
class FoldTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface FoldListener {
        fun onExpand()
        fun onFold()
    }

    private var listener: FoldListener? = null
    private var expanded = false

    init {
        maxLines = FOLD_LINES
        // A caller's own setOnClickListener would replace this toggle, because a view keeps only
        // one click listener.
        setOnClickListener {
            expanded = !expanded
            // Int.MAX_VALUE effectively removes the line limit.
            maxLines = if (expanded) Int.MAX_VALUE else FOLD_LINES
            if (expanded) listener?.onExpand() else listener?.onFold()
        }
    }

    fun setListener(listener: FoldListener) {
        this.listener = listener
    }

    companion object {
        const val FOLD_LINES = 4
    }
}
