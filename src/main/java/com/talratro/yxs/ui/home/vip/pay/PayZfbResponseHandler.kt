/*
 * Acts as a callback for the payment response; it accepts the response and does nothing with it.
 */
package com.talratro.yxs.ui.home.vip.pay

import com.talratro.lib_common.base.BaseResponse
import com.talratro.yxs.bean.vip.OrderZfbPayBean

object PayZfbResponseHandler : (BaseResponse<OrderZfbPayBean>) -> Unit {
    override fun invoke(response: BaseResponse<OrderZfbPayBean>) {
        // Response is not used
    }
}
