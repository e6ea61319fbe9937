/*
 * Shows one tab's order list: newInstance packs an OrderStatusBean into the arguments, init reads
 * it back, binds a state layout to the recycler and asks the view model for orders of that status
 * on refresh. Each emitted list either creates the adapter or replaces its data, and the click
 * listener is set again each time. Clicks route by trade status and order title either to a
 * payment screen or to OrderDetailsActivity, passing the order id. Tagged events received through
 * receiveTag put the state layout back into loading.
 */
package com.talratro.yxs.ui.mine.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.channel.receiveTag
import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.order.OrderListBean
import com.talratro.yxs.bean.order.OrderStatusBean
import com.talratro.yxs.ui.home.biunique.BinuPayActivity
import com.talratro.yxs.ui.home.course.CourseOrderPayActivity
import com.talratro.yxs.ui.home.vip.pay.VipPayActivity
import com.talratro.yxs.ui.mine.order.adapter.OrderRecyclerAdapter
import com.talratro.yxs.ui.mine.order.viewmodel.OrderViewModel
import kotlinx.android.synthetic.main.order_fragment.*

class OrderFragment : BaseVMFragment() {
    private lateinit var viewModel: OrderViewModel
    private lateinit var orderStatus: OrderStatusBean
    companion object {
        fun newInstance(orderStatus: OrderStatusBean): OrderFragment {
            val fragment = OrderFragment()
            val bundle = Bundle()
            // The key "collegeId" must match the one read in init; the bean travels through the
            // bundle as a Serializable.
            bundle.putSerializable("collegeId", orderStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun getLayoutId(): Int = R.layout.order_fragment

    override fun init(mSavedInstanceState: Bundle?) {
        // A missing argument makes this cast throw, so the fragment must be created through
        // newInstance.
        orderStatus = arguments?.getSerializable("collegeId") as OrderStatusBean
        viewModel= ViewModelProvider(this)[OrderViewModel::class.java]
        viewModel.mException.observe(this){
            this.toastMessage(it)
            onError(it)
        }
        viewModel.mState.observe(this){
            state?.let { stateLayout -> NetStateHandler.updateState(it, stateLayout) }
        }
        // Until this assignment, state is null and the mState observer above skips its updates.
        state= StateLayoutBinder.bind(recycler_order)
        val stateLayout = state!!
        // This callback holds the only call to loadOrderList in this fragment, passing the tab's
        // status code.
        stateLayout.onRefresh {
            viewModel.loadOrderList(orderStatus.orderStatus)
        }
        stateLayout.showLoading()
        viewModel.orderListLiveData.observe(this){

            // The first list creates the layout manager and adapter, and later lists go through
            // setList, so the adapter is made once per view.
            if (recycler_order.adapter == null) {
                recycler_order.layoutManager = LinearLayoutManager(requireActivity())
                recycler_order.adapter = OrderRecyclerAdapter(it as MutableList<OrderListBean>)
            }else{
                (recycler_order.adapter as OrderRecyclerAdapter).setList(it)
            }
            (recycler_order.adapter as OrderRecyclerAdapter).setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Unpaid orders go back to their payment page, all others open the details
                    if (it[position].tradeStatus == 1) {
                        // Titles other than these three match no branch, so tapping such an order
                        // with trade status 1 does nothing.
                        when (it[position].orderTitle) {
                            "vip志愿卡" -> {
                                val intent = Intent(requireActivity(), VipPayActivity::class.java)
                                intent.putExtra("orderId", it[position].orderId)
                                startActivity(intent)
                            }
                            "高考志愿课堂" -> {
                                val intent = Intent(requireActivity(), CourseOrderPayActivity::class.java)
                                intent.putExtra("orderId", it[position].orderId)
                                startActivity(intent)
                            }
                            "专家一对一"->{
                                val intent = Intent(requireActivity(), BinuPayActivity::class.java)
                                intent.putExtra("orderId", it[position].orderId)
                                startActivity(intent)
                            }
                        }
                    } else {
                        val intent = Intent(requireActivity(), OrderDetailsActivity::class.java)
                        intent.putExtra("orderId", it[position].orderId)
                        startActivity(intent)
                    }
                }
            })
        }
        // Reload the list after any successful payment
        receiveTag(*arrayOf("paysuccess","coures_pay_success","binupaysuccess")){
            state!!.showLoading()
        }
    }

}
