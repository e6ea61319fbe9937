/*
 * Shows the user's orders as swipeable tabs: init sets the title bar, then initTabs builds the
 * status entries, feeds them to the pager adapter and binds the TabLayout so each tab shows its
 * entry's name.
 */
package com.talratro.yxs.ui.mine.order

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.order.OrderStatusBean
import com.talratro.yxs.ui.mine.order.adapter.OrderVpAdapter
import kotlinx.android.synthetic.main.activity_order.*

class OrderActivity : BaseVMActivity() {


    private val orderStatusList: ArrayList<OrderStatusBean> = ArrayList()

    override fun getLayout(): Int = R.layout.activity_order
    override fun init(mSavedInstanceState: Bundle?) {
        initTitleBar(toolbar, "我的订单")
        initTabs()
    }

    fun initTabs() {

        orderStatusList.add(OrderStatusBean("", "全部"))
        orderStatusList.add(OrderStatusBean("1", "待付款"))
        orderStatusList.add(OrderStatusBean("3", "已付款"))
        vp_order.adapter = OrderVpAdapter(this, orderStatusList)
        // With the limit equal to the entry count (3), every page stays alive, so switching tabs
        // keeps each page's list.
        vp_order.offscreenPageLimit = orderStatusList.size
        TabLayoutMediator(tab_layout, vp_order) { tab: TabLayout.Tab, position: Int ->
            tab.text = orderStatusList[position].orderStatusName
        }.attach()
    }
}
