/*
 * Shows one order's details: init reads the order id from the intent, wires the view model's error
 * and state streams to the screen, requests the details and fills the text views when they arrive.
 */
package com.talratro.yxs.ui.mine.order

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.util.NetStateHandler
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.ui.mine.order.viewmodel.OrderViewModel
import kotlinx.android.synthetic.main.activity_order_details.*

class OrderDetailsActivity : BaseVMActivity() {
    private lateinit var viewModel: OrderViewModel
    private var orderId = ""
    override fun getLayout(): Int = R.layout.activity_order_details

    override fun init(mSavedInstanceState: Bundle?) {
        initTitleBar(toolbar, "订单详情")
        // The caller must put an "orderId" string extra, because the !! throws when it is absent.
        orderId = intent.getStringExtra("orderId")!!

        viewModel= ViewModelProvider(this)[OrderViewModel::class.java]
        viewModel.mException.observe(this){
            this.toastMessage(it)
            onError(it)
        }
        viewModel.mState.observe(this){
            state?.let { stateLayout -> NetStateHandler.updateState(it, stateLayout) }
        }
        // Requesting before observing works, since LiveData hands its latest value to an observer
        // once that observer becomes active.
        viewModel.loadOrderDetails(orderId)
        viewModel.orderDetailLiveData.observe(this){
            tv_order_title.text = it.orderTitle
            tv_order_no.text = "订单编号："+it.orderNo
            tv_order_time.text = "下单时间："+it.createTime
            tv_order_price.text = "支付价格："+it.payAmount+"元(已支付)"
            tv_order_remark.text = "${it.remark}"
        }
    }
}
