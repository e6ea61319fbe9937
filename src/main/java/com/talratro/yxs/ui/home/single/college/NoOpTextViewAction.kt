/*
 * Holds one shared function object that takes a TextView and leaves it unchanged.
 */
package com.talratro.yxs.ui.home.single.college

import android.widget.TextView

// 不做任何处理的TextView回调
object NoOpTextViewAction : (TextView) -> Unit {
    override fun invoke(view: TextView) {}
}
