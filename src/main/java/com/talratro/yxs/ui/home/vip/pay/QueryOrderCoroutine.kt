/*
 * Wraps one order-status query as a suspend function value, keyed by the order id and trade number
 * given at construction.
 */
package com.talratro.yxs.ui.home.vip.pay

import app.api.YxsApiService
import com.talratro.lib_common.base.BaseResponse
import com.talratro.yxs.bean.vip.PayQueryOrderBean
import kotlinx.coroutines.CoroutineScope

/**
 * 查询订单
 */
class QueryOrderCoroutine(
    private val orderId: String,
    private val tradeNo: String
) : suspend (CoroutineScope) -> BaseResponse<PayQueryOrderBean> {
    /**
     * The scope is not read; the result comes straight from the service call.
     */
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<PayQueryOrderBean> =
        YxsApiService.mainService.queryPayOrder(orderId, tradeNo)
}
