/*
 * Supplies the search ViewPager2 pages, one per entry in tabs, so the array fixes page count and
 * order. Each page's fragment is picked by matching its title text, and each call builds a new
 * instance.
 */
package com.talratro.yxs.ui.home.serach.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.ui.home.serach.fragment.SerachCollegeFragment
import com.talratro.yxs.ui.home.serach.fragment.SerachMajorFragment

class SerachVpAdapter(act: FragmentActivity, val tabs: Array<String>) : FragmentStateAdapter(act) {

    override fun createFragment(position: Int): BaseVMFragment {
        // For tabs of 学校 then 专业, position 0 gets the college page and position 1 the major page;
        // any other title falls back to the college page.
        return when (tabs[position]) {
            "学校" ->
                SerachCollegeFragment.newInstance()

            "专业" ->
                SerachMajorFragment.newInstance()

            else ->
                SerachCollegeFragment.newInstance()
        }
    }

    override fun getItemCount(): Int {
        return tabs.size
    }
}
