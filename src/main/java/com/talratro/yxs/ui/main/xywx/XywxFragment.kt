/*
 * Shows articles in tabs over a pager, one tab per category. init creates the view model, binds a
 * state layout to the pager whose refresh loads categories, and starts in the loading state. Each
 * categories emission builds a new adapter and a new set of tab titles. An update_enrollArea tag
 * only switches the view back to loading.
 */
package com.talratro.yxs.ui.main.xywx

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.CategoryBean
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.drake.channel.receiveTag
import kotlinx.android.synthetic.main.fragment_xywx.*

class XywxFragment : BaseVMFragment() {
    companion object {
        fun newInstance() = XywxFragment()
    }

    private lateinit var viewModel: XywxViewModel

    var categories = arrayListOf<CategoryBean>()

    override fun getLayoutId(): Int = R.layout.fragment_xywx

    override fun init(savedInstanceState: Bundle?) {
        viewModel = createViewModel()

        // The !! uses below depend on this assignment running first.
        state = StateLayoutBinder.bind(vp_content)
        state!!.onRefresh {
            viewModel.loadCategories()
        }
        state!!.showLoading()

        // 收到 update_enrollArea 事件时重新显示加载
        receiveTag("update_enrollArea") {
            state!!.showLoading()
        }

        viewModel.categoriesLiveData.observe(this, Observer { list ->
            categories = list as ArrayList<CategoryBean>
            setupViewPager()
        })

    }

    // 让jetpackViewpager2与TabLayout进行关联,用于更新TabLayout名称
    private fun setupViewPager() {
        vp_content.adapter = XywxAdapter(this@XywxFragment, categories)
        // One offscreen page per category keeps every tab's page alive, so 5 categories give a
        // limit of 5. With no categories the default constant is used, because ViewPager2 rejects
        // a limit of 0.
        vp_content.offscreenPageLimit =
            if (categories.isEmpty()) ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT else categories.size
        // Each tab's title is read from categories by position, so tab order matches page order.
        TabLayoutMediator(tab_layout, vp_content, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = categories[position].categoryName
        }).attach()
    }
}
