/*
 * Fragment base for the fragmentation library. It inflates getLayoutId, runs init only from the
 * library's lazy-init callback, and afterwards reports each switch from hidden to shown through
 * onFragmentVisible.
 */
package com.talratro.lib_common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.talratro.lib_common.widget.statelayout.StateLayout
import me.yokeyword.fragmentation.SupportFragment

abstract class BaseFragment : SupportFragment() {
    /**
     * Cleared just before init runs, so visibility changes before the first lazy load do not
     * trigger onFragmentVisible.
     */
    private var isFirstLoad = true
    var state: StateLayout? = null

    /**
     * 由于是引用了fragmentation库，这个方法会自动回调，这里调用了初始化数据方法，
     * 表示只有第一次马上显示出此Fragment的时候才会回调这个方法
     *
     * @param savedInstanceState
     */

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        isFirstLoad = false
        init(savedInstanceState)
    }
    open fun onCreateView(savedInstanceState: Bundle?) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This hook runs before inflation, so it cannot reach the fragment's views.
        onCreateView(savedInstanceState)
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * 由viewpage和fragment组成的,显示fragment生命周期和viewpage选中fragment回调向同步
     * @param hidden
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fires only after the first lazy load, and only when the fragment becomes shown.
        if (!isFirstLoad && !hidden) {
            onFragmentVisible()
        }
    }

    //首次加载之后，由隐藏切换为显示时回调
    open fun onFragmentVisible() {}
    abstract fun init(savedInstanceState: Bundle?)
    abstract fun getLayoutId(): Int

    override fun onDestroyView() {
        super.onDestroyView()
    }
    fun toast(str: String) {
        // Uses the library's _mActivity as context and shows long toasts, unlike BaseActivity's
        // short ones.
        Toast.makeText(_mActivity, str, Toast.LENGTH_LONG).show()
    }
}
