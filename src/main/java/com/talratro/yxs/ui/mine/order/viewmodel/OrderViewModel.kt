/*
 * Loads orders through YxsApiService inside BaseViewModel.request and publishes the results as
 * LiveData, either one order's detail by id or the first page of orders for a status. Only the
 * list path updates mState, which switches the screen between empty, content and error.
 */
package com.talratro.yxs.ui.mine.order.viewmodel

import androidx.lifecycle.MutableLiveData

import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.order.OrderListBean
import com.talratro.yxs.bean.vip.OrderBean

import app.api.YxsApiService

class OrderViewModel : BaseViewModel() {
    /**
     * This fixed page size is sent with page 1 in loadOrderList.
     */
    val pageSize=20
    val orderListLiveData = MutableLiveData<List<OrderListBean>>()
    /**
     * Holds the last non-empty list, which is cleared and refilled on each successful load, and
     * this same instance is posted to orderListLiveData.
     */
    var orderList = arrayListOf<OrderListBean>()
    val orderDetailLiveData = MutableLiveData<OrderBean>()


    fun loadOrderDetails(orderId:String){
        request(
            block = {
                YxsApiService.mainService.getOrderById(orderId)
        }, success = {
            orderDetailLiveData.value=it.data
        }, error = {

        })
    }

    fun loadOrderList(orderStatus: String) {
        request(block = {
            YxsApiService.mainService.getOrderList(orderStatus, 1, pageSize)
        }, success = {
            val data = it.data
            if (data == null) {
                mState.value = NetState(NetState.showEmpty)
            } else if (data.size == 0) {
                mState.value = NetState(NetState.showEmpty)
            } else {
                orderList.clear()
                orderList.addAll(data)
                orderListLiveData.value = orderList
                setPage(2)
                mState.value = NetState(NetState.showContent)
            }
        }, error = {
            mState.value = NetState(NetState.showError)
        })
    }

    fun setPage(page: Int) {

    }
}
