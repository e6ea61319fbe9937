/*
 * Gives the ViewPager2 one ZyMajorListFragment per MajorTabBean, passing that tab's tabCode (such
 * as "B" or "Z"). The page count equals the size of the tab list.
 */
package com.talratro.yxs.ui.home.vip.bymajor.major

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talratro.yxs.bean.major.MajorTabBean

class ZyMajorVpAdapter(activity: FragmentActivity,data: ArrayList<MajorTabBean>) : FragmentStateAdapter(activity) {

    val tabList:ArrayList<MajorTabBean> = data

    override fun createFragment(position: Int): ZyMajorListFragment {
        return ZyMajorListFragment.newInstance(tabList[position].tabCode)
    }

    override fun getItemCount(): Int {
        return tabList.size
    }

}
