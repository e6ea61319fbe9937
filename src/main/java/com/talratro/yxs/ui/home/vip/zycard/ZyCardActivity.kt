/*
 * Shows two list fragments in a swipeable pager with a tab strip above it. init fills the fragment
 * list, sets an adapter that serves pages and titles from that list, and then binds the tabs to
 * the pager so each tab gets its label from getPageTitle.
 */
package com.talratro.yxs.ui.home.vip.zycard

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.ui.home.vip.zycard.fragment.ZyCardByAiFragment
import com.talratro.yxs.ui.home.vip.zycard.fragment.ZyCardByCollegeFragment

class ZyCardActivity :BaseVMActivity(){

    /**
     * The adds in init fix the page order: index 0 is the college-ordered list and index 1 is the
     * AI list. getItem and getCount both read this list.
     */
    private val fragments = ArrayList<BaseVMFragment>()

    /**
     * getPageTitle reads this array by the same position as fragments, so both must keep the same
     * order and length. A shorter array would throw when the tabs ask for titles.
     */
    private val tabTitles = arrayOf("院校优先","AI填报")
    override fun getLayout() : Int
        = R.layout.activity_zy_card

    override fun init(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(toolbar,"我的志愿表")
        fragments.add(ZyCardByCollegeFragment())
        fragments.add(ZyCardByAiFragment())
        val viewPager = findViewById<ViewPager>(R.id.vp_zy_college)
        viewPager.adapter = object :FragmentPagerAdapter(supportFragmentManager){
            override fun getPageTitle(position: Int): CharSequence? {
                return tabTitles[position]
            }
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        val tabLayout = findViewById<TabLayout>(R.id.tab_zy_college)
        // The adapter is set first, so the tabs are built from its count and titles.
        tabLayout.setupWithViewPager(findViewById(R.id.vp_zy_college))
    }
}
