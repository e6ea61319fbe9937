/*
 * Receives the WeChat SDK callback. onCreate and onNewIntent hand the incoming intent to the
 * IWXAPI, which calls back onReq or onResp on this activity.
 */
package com.talratro.yxs.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.drake.channel.sendTag
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付回调：把支付结果交给等待 wxpay 事件的支付页（VipPay/BinuPay/CourseOrderPay），由它们向服务端查单
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private val appId = "YOUR_WECHAT_APP_ID"
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, appId)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the intent just delivered to a reused instance.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only the tag is sent and resp.errCode is not forwarded, so receivers learn that a
            // payment flow ended, not whether it succeeded.
            sendTag("wxpay")
        }
        finish()
    }
}
