/*
 * Serves a caller-supplied list of fragments to a ViewPager2 page by page. It creates none of the
 * fragments itself.
 */
package com.talratro.yxs.ui.home.single.college.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talratro.lib_common.base.BaseVMFragment

class SingleDetailsAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    /**
     * Must be assigned before the pager asks for the item count, or the lateinit access throws.
     */
    lateinit var fragments: ArrayList<BaseVMFragment>


    override fun createFragment(position: Int): BaseVMFragment  {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

}
