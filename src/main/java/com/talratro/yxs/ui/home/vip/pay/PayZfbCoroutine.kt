/*
 * Wraps one payment call for an order as a suspend function value that a caller invokes with a
 * CoroutineScope.
 */
package com.talratro.yxs.ui.home.vip.pay

import app.api.YxsApiService
import com.talratro.lib_common.base.BaseResponse
import com.talratro.yxs.bean.vip.OrderZfbPayBean
import kotlinx.coroutines.CoroutineScope

/**
 * 发起支付
 */
class PayZfbCoroutine(private val orderId: String) : suspend (CoroutineScope) -> BaseResponse<OrderZfbPayBean> {
    /**
     * Ignores scope and sends orderId with a fixed "1" as the second argument.
     */
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<OrderZfbPayBean> =
        YxsApiService.mainService.payOrderAlipay(orderId, "1")
}
