/*
 * Holds content children alongside one lazily made view for each other state. show records status,
 * creates that state's view on first use and hides every other child. For the content state, it
 * shows every child that is not a state view.
 */
package com.talratro.lib_common.widget.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.talratro.lib_common.base.NetState

/**
 * 状态布局：在内容、加载中、空、错误之间切换。
 * showLoading()会执行onRefresh设置的回调；点击空页或错误页即重试（再次showLoading）。
 */
class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** 当前状态，取值见NetState */
    var status = NetState.showContent
        private set

    private var refresh: (StateLayout.() -> Unit)? = null
    /**
     * Filled by stateView, which adds each state's view to the layout exactly once.
     */
    private val stateViews = HashMap<Int, View>()

    /** 重试/刷新回调，在showLoading时执行 */
    fun onRefresh(block: StateLayout.() -> Unit): StateLayout {
        refresh = block
        return this
    }

    fun showLoading() {
        show(NetState.showLoading)
        // The callback runs after the loading view is visible, so a showContent called
        // synchronously inside it takes effect.
        refresh?.invoke(this)
    }

    fun showContent() = show(NetState.showContent)

    fun showEmpty() = show(NetState.showEmpty)

    fun showError() = show(NetState.showError)

    /** 某个状态的视图（内容状态为null） */
    fun stateView(state: Int): View? = if (state == NetState.showContent) null else stateViews.getOrPut(state) {
        val view = if (state == NetState.showLoading) ProgressBar(context) else TextView(context).apply {
            text = if (state == NetState.showEmpty) "暂无数据" else "加载失败，点击重试"
            setOnClickListener { showLoading() }
        }
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        view
    }

    private fun show(state: Int) {
        status = state
        val shown = stateView(state)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val isStateView = stateViews.containsValue(child)
            // Example: with content A, showError creates E, shows E and hides A; a later
            // showContent shows A and hides E.
            child.visibility = if (child === shown || (shown == null && !isStateView)) View.VISIBLE else View.GONE
        }
    }
}
