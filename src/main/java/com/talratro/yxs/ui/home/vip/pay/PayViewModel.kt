/*
 * Drives a payment flow: loading a product, creating or fetching an order, starting a WeChat or
 * Zfb payment, checking the payment sign and querying pay status. Each public method hands a
 * service call to the inherited request helper and, on success, stores the reply's data in its own
 * LiveData, which the screen reads through the getters at the bottom. The class keeps no order id
 * itself, so every pay, check and query call needs it passed in.
 */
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
    /**
     * Each request kind has its own LiveData, so a reply of one kind never replaces the last value
     * of another kind.
     */
    private val productInfoData = MutableLiveData<ProductInfoBean>()
    private val createdOrderData = MutableLiveData<OrderBean>()
    private val orderByIdData = MutableLiveData<OrderBean>()
    private val wxPayData = MutableLiveData<OrderWxPayBean>()
    private val zfbPayData = MutableLiveData<OrderZfbPayBean>()
    private val wxCheckData = MutableLiveData<PayCheckBean>()
    private val zfbCheckData = MutableLiveData<PayCheckBean>()
    private val payQueryData = MutableLiveData<PayQueryOrderBean>()

    /**
     * The success block stores only it.data, and the third argument is an empty block, so this
     * class sets no LiveData on failure.
     */
    fun loadProductInfo(productId: String) {
        request({ YxsApiService.mainService.getProductInfo(productId) }, { productInfoData.value = it.data }, {})
    }

    fun createOrder(productId: String) {
        request({ YxsApiService.mainService.createOrder(productId) }, { createdOrderData.value = it.data }, {})
    }

    fun loadOrderById(orderId: String) {
        request({ YxsApiService.mainService.getOrderById(orderId) }, { orderByIdData.value = it.data }, {})
    }

    fun payWx(orderId: String) {
        // The "2" here is the same pay-type string checkWxSign sends.
        request({ YxsApiService.mainService.payOrderWechat(orderId, "2") }, { wxPayData.value = it.data }, {})
    }

    fun payZfb(orderId: String) {
        // Unlike the other calls, this one passes a PayZfbCoroutine object built from orderId
        // instead of an inline lambda.
        request(PayZfbCoroutine(orderId), { zfbPayData.value = it.data }, {})
    }

    fun checkWxSign(orderId: String) {
        request({ YxsApiService.mainService.checkPaySign("2", orderId) }, { wxCheckData.value = it.data }, {})
    }

    fun checkZfbSign(orderId: String, orderInfo: String) {
        // This call also sends the orderInfo string and puts orderId last, while checkWxSign sends
        // only the type and orderId.
        request({ YxsApiService.mainService.checkPaySignWithResult("1", orderInfo, orderId) }, { zfbCheckData.value = it.data }, {})
    }

    /**
     * payType comes from the caller and is passed on as given, unlike the fixed type strings in
     * the pay and check calls.
     */
    fun queryPayStatus(orderId: String, payType: String) {
        request(
            QueryOrderCoroutine(payType, orderId),
            { payQueryData.value = it.data },
            {}
        )
    }

    /**
     * These getters return the backing objects typed as MutableLiveData, so readers get the same
     * instances that the request callbacks write to.
     */
    val wxCheck: MutableLiveData<PayCheckBean> get() = wxCheckData
    val zfbCheck: MutableLiveData<PayCheckBean> get() = zfbCheckData
    val createdOrder: MutableLiveData<OrderBean> get() = createdOrderData
    val orderById: MutableLiveData<OrderBean> get() = orderByIdData
    val wxPayInfo: MutableLiveData<OrderWxPayBean> get() = wxPayData
    val zfbPayInfo: MutableLiveData<OrderZfbPayBean> get() = zfbPayData
    val productInfo: MutableLiveData<ProductInfoBean> get() = productInfoData
    val payQuery: MutableLiveData<PayQueryOrderBean> get() = payQueryData
}
