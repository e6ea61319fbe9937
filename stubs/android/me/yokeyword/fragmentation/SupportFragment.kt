/*
 * Stand-in for Fragmentation's SupportFragment (me.yokeyword:fragmentationx, not served by the
 * registry): an androidx Fragment that calls onLazyInitView() once per view, when it is first shown
 * (resumed and not hidden), and keeps its activity in _mActivity.
 */
package me.yokeyword.fragmentation

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

open class SupportFragment : Fragment() {
    lateinit var _mActivity: FragmentActivity
    private var lazyInitDone = false
    private var savedState: Bundle? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _mActivity = requireActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) lazyInit()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) lazyInit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lazyInitDone = false
    }

    private fun lazyInit() {
        if (lazyInitDone) return
        lazyInitDone = true
        onLazyInitView(savedState)
    }

    /** 第一次可见时调用 */
    open fun onLazyInitView(savedInstanceState: Bundle?) {}
}
