/*
 * A LinearLayout fixed to vertical orientation; its two-argument constructor lets layouts inflate
 * it from XML.
 */
package com.talratro.lib_common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 纵向容器布局（作为状态布局包裹的内容）
 */
class FlexLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
