/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (com.alipay.sdk:alipaysdk-android, which is in the
 * build but cannot run here: with no Alipay app it opens its H5PayActivity and waits for it forever). Only
 * payV2 is called (the three pay screens). Payment stand-ins answer unpaid: the result is always "4000"
 * (order payment failed); an order is paid only when a test marks it so on the stub server.
 */
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {

    /**
     * Both arguments are ignored; unlike the Alipay SDK, no pay screen is opened for the order.
     */
    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "4000", "result" to "", "memo" to "Alipay is not available (stand-in): unpaid")
}
