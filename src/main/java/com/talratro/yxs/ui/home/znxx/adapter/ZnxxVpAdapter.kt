/*
 * Feeds a ViewPager2 one ZnxxResultFragment per entry in the result bean's data, and hands each
 * page the whole bean, its own position and the shared score.
 */
package com.talratro.yxs.ui.home.znxx.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.talratro.yxs.bean.znxx.ZnxxResultBean
import com.talratro.yxs.ui.home.znxx.ZnxxResultFragment

class ZnxxVpAdapter(activity: FragmentActivity, resultBeanData: ZnxxResultBean, scoreData: Int) : FragmentStateAdapter(activity) {
    var resultBean = resultBeanData
    var score = scoreData

    override fun createFragment(position: Int): ZnxxResultFragment {
        // Every page gets the same bean and score; only position differs between pages.
        return ZnxxResultFragment.newInstance(resultBean, position, score)
    }

    override fun getItemCount(): Int {
        // The page count tracks data.size, so an empty data list yields no pages.
        return resultBean.data.size
    }

}
