/*
 * Shows one OrderFragment per OrderStatusBean in a ViewPager2, with each position indexing
 * orderStatuses, so the page count and page order follow that list.
 */
package com.talratro.yxs.ui.mine.order.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.talratro.yxs.bean.order.OrderStatusBean
import com.talratro.yxs.ui.mine.order.OrderFragment

class OrderVpAdapter(act: FragmentActivity, data: ArrayList<OrderStatusBean>) :
    FragmentStateAdapter(act) {
    /**
     * Assigning a new list to this var does not by itself notify the adapter.
     */
    var orderStatuses = data

    override fun createFragment(position: Int): OrderFragment =
        OrderFragment.newInstance(orderStatuses[position])

    override fun getItemCount() = orderStatuses.size
}
