/*
 * Supplies ViewPager2 with one article page per category, in list order, with each page built from
 * that category's id.
 */
package com.talratro.yxs.ui.main.xywx

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talratro.yxs.bean.common.CategoryBean
import com.talratro.yxs.ui.main.xywx.articles.XywxArticleFragment

/**
 * Description: ViewPager2+Fragment适配器
 */
class XywxAdapter(fragment: Fragment, var categories: ArrayList<CategoryBean>) :
    FragmentStateAdapter(fragment) {

    /**
     * Read on each call, so the count follows whatever list categories holds at that moment.
     */
    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): XywxArticleFragment {
        return XywxArticleFragment.newInstance(categories[position].categoryId)
    }

}
