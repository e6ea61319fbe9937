/*
 * Binds each OrderListBean to one item_order_recycler row, filling the order name, a formatted
 * amount label and a status label chosen from tradeStatus.
 */
package com.talratro.yxs.ui.mine.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.order.OrderListBean

class OrderRecyclerAdapter(data: MutableList<OrderListBean>?) :
    BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.item_order_recycler, data) {
    override fun convert(holder: BaseViewHolder, item: OrderListBean) {
        holder.setText(R.id.tv_order_name, item.orderTitle)
        // payAmount is put into the label as it is, with no rounding or formatting.
        holder.setText(R.id.tv_order_pay_amount, "订单金额：${item.payAmount}元")
        // Only tradeStatus 1 and 3 set a status label, and any other value writes nothing to
        // tv_order_status for this row.
        when (item.tradeStatus) {
            1 -> {
                holder.setText(R.id.tv_order_status, "待支付")
            }

            3 -> {
                holder.setText(R.id.tv_order_status, "已付款")
            }
        }
    }
}
