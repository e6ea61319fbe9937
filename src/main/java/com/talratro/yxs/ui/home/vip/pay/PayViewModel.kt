package com.talratro.yxs.ui.home.vip.pay

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.yxs.bean.vip.OrderBean
import com.talratro.yxs.bean.vip.OrderWxPayBean
import com.talratro.yxs.bean.vip.OrderZfbPayBean
import com.talratro.yxs.bean.vip.PayCheckBean
import com.talratro.yxs.bean.vip.PayQueryOrderBean
import com.talratro.yxs.bean.vip.ProductInfoBean

class PayViewModel : BaseViewModel() {
    private val productInfoData = MutableLiveData<ProductInfoBean>()
    private val createdOrderData = MutableLiveData<OrderBean>()
    private val orderByIdData = MutableLiveData<OrderBean>()
    private val wxPayData = MutableLiveData<OrderWxPayBean>()
    private val zfbPayData = MutableLiveData<OrderZfbPayBean>()
    private val wxCheckData = MutableLiveData<PayCheckBean>()
    private val zfbCheckData = MutableLiveData<PayCheckBean>()
    private val payQueryData = MutableLiveData<PayQueryOrderBean>()

    fun getProductInfo(productId: String) {
        request({ YxsApiService.apiHolder.getInstance().getProductInfo(productId) }, { productInfoData.value = it.data }, {})
    }

    fun createOrder(productId: String) {
        request({ YxsApiService.apiHolder.getInstance().createOrder(productId) }, { createdOrderData.value = it.data }, {})
    }

    fun getOrderById(orderId: String) {
        request({ YxsApiService.apiHolder.getInstance().getOrderById(orderId) }, { orderByIdData.value = it.data }, {})
    }

    fun payWx(orderId: String) {
        request({ YxsApiService.apiHolder.getInstance().payOrderWechat(orderId, "2") }, { wxPayData.value = it.data }, {})
    }

    fun payZfb(orderId: String) {
        request(PayZfbCoroutine(orderId), { zfbPayData.value = it.data }, {})
    }

    fun checkWxSign(orderId: String) {
        request({ YxsApiService.apiHolder.getInstance().checkPaySign("2", orderId) }, { wxCheckData.value = it.data }, {})
    }

    fun checkZfbSign(orderId: String, orderInfo: String) {
        request({ YxsApiService.apiHolder.getInstance().checkPaySignWithResult("1", orderInfo, orderId) }, { zfbCheckData.value = it.data }, {})
    }

    fun queryPayStatus(orderId: String, payType: String) {
        request(
            QueryOrderCoroutine(payType, orderId),
            { payQueryData.value = it.data },
            {}
        )
    }

    fun getWxCheck(): MutableLiveData<PayCheckBean> = wxCheckData
    fun getZfbCheck(): MutableLiveData<PayCheckBean> = zfbCheckData
    fun getCreatedOrder(): MutableLiveData<OrderBean> = createdOrderData
    fun getOrderByIdData(): MutableLiveData<OrderBean> = orderByIdData
    fun getWxPayInfo(): MutableLiveData<OrderWxPayBean> = wxPayData
    fun getZfbPayInfo(): MutableLiveData<OrderZfbPayBean> = zfbPayData
    fun getProductInfoData(): MutableLiveData<ProductInfoBean> = productInfoData
    fun getPayQuery(): MutableLiveData<PayQueryOrderBean> = payQueryData
}
