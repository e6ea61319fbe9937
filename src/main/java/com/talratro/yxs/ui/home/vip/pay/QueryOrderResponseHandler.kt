/*
 * Acts as a callback for the order query's response; invoke reads nothing from it and returns
 * Unit.
 */
package com.talratro.yxs.ui.home.vip.pay

import com.talratro.lib_common.base.BaseResponse
import com.talratro.yxs.bean.vip.PayQueryOrderBean

object QueryOrderResponseHandler : (BaseResponse<PayQueryOrderBean>) -> Unit {
    override fun invoke(response: BaseResponse<PayQueryOrderBean>) {
        // Response is not used
    }
}
