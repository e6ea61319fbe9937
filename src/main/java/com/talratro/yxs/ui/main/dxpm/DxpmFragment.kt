/*
 * Fragment that inflates its layout and, in init, puts a centered 18sp title TextView into the
 * toolbar found in its own view.
 */
package com.talratro.yxs.ui.main.dxpm

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R

import app.ids.ViewIds

class DxpmFragment : BaseVMFragment() {
    override fun getLayoutId() = R.layout.fragment_dxpm



    /**
     * Runs only once the fragment's view exists, because requireView throws when there is no view.
     */
    override fun init(savedInstanceState: Bundle?) {
        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolbar)
        addTitleView(toolbar, "大学排名", R.color.color_black)
    }



    /**
     * Each call adds another TextView, so calling it twice shows two titles. textColorId is a
     * color resource, resolved through the activity.
     */
    fun addTitleView(mToolbar: Toolbar, name: String, textColorId: Int) {
        val title = TextView(requireActivity())
        title.setTextColor(ContextCompat.getColor(requireActivity(), textColorId))
        title.text = name
        title.textSize = 18f
        title.gravity = Gravity.CENTER
        val layoutParams = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Toolbar.LayoutParams gravity places the title in the middle of the toolbar instead of at
        // its start.
        layoutParams.gravity = Gravity.CENTER
        title.layoutParams = layoutParams
        mToolbar.addView(title)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
