/*
 * Supplies ViewPager2 pages for the major tabs. The page count follows the tab list size, and each
 * position gets a MajorListFragment built from that tab's tabCode.
 */
package com.talratro.yxs.ui.home.major.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talratro.yxs.bean.major.MajorTabBean
import com.talratro.yxs.ui.home.major.fragment.MajorListFragment

class MajorVpAdapter(activity: FragmentActivity,data: ArrayList<MajorTabBean>):FragmentStateAdapter(activity) {
    /**
     * Holds the same list the caller passed in; it is not copied.
     */
    var tabList:ArrayList<MajorTabBean>

    init {
        this.tabList = data
    }

    override fun createFragment(position: Int): MajorListFragment {
        return MajorListFragment.newInstance(tabList.get(position).tabCode)
    }

    override fun getItemCount(): Int {
        return tabList.size
    }
}
