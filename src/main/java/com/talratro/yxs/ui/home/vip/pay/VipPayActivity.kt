/*
 * Shows one VIP order and lets the user pay for it by WeChat or Alipay once the agreement checkbox
 * is ticked. init reads the order id from the intent and loads the order through PayViewModel. It
 * also wires observers: order details fill the views, and payment parameters launch the matching
 * SDK. Alipay runs its blocking PayTask on a worker thread and posts the result map to the
 * main-thread handler, which asks the view model to verify it. The WeChat path waits for a "wxpay"
 * channel tag before querying status.
 */
package com.talratro.yxs.ui.home.vip.pay

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.vip.OrderBean
import com.talratro.yxs.bean.vip.OrderWxPayBean
import com.talratro.yxs.bean.vip.PayResult
import com.talratro.yxs.ui.common.web.WebAgreemantActivity

import app.core.main.prefs.PreferenceDelegate
import app.util.NetStateHandler
import app.util.ToastHelper
import com.drake.channel.sendTag

import com.drake.channel.receiveTag

/**
 * VIP支付Activity
 */
class VipPayActivity : BaseVMActivity() {
    lateinit var wxApi: IWXAPI
    /**
     * Mirrors the agreement checkbox; while it is false the pay button only shows a hint.
     */
    var agreementChecked = false
    lateinit var viewModel: PayViewModel
    private val appId = "YOUR_WECHAT_APP_ID"
    var orderId = ""
    /**
     * Channel code used by pay(): "2" selects WeChat and "1" Alipay, so WeChat is used until the
     * radio group changes it.
     */
    var payType = "2"
    /**
     * Backed by preferences under key "orderId"; pay() writes the current order id here before
     * each payment request.
     */
    private var orderPayId by PreferenceDelegate("orderId", "")
    private var authToken by PreferenceDelegate("authToken", "")
    private var vipFlag by PreferenceDelegate("vipFlag", 2)
    private val agreementText = "请您阅读《VIP使用协议》，点击同意即表示您已阅读并同意全部条款。"
    /**
     * Message.what value marking Alipay results posted to handler; handleMessage ignores any other
     * value.
     */
    private val payFlag = 100

    override fun getLayout(): Int {
        return R.layout.activity_vip_pay
    }

    override fun init(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(toolbar, "VIP支付")
        wxApi = WXAPIFactory.createWXAPI(this, appId)
        wxApi.registerApp(appId)
        // The caller must pass an "orderId" extra; without it the !! throws a
        // NullPointerException.
        orderId = intent.getStringExtra("orderId")!!
        viewModel = (ViewModelProvider(this)[PayViewModel::class.java]).apply {

            // View-model errors are toasted and passed to onError; state changes update the state
            // layout only when one exists.
            mException.observe(this@VipPayActivity) {
                toastMessage(it)
                onError(it)
            }
            mState.observe(this@VipPayActivity) {
                this@VipPayActivity.state?.let { targetLayout ->
                    // Pass the state layout instance to netStateHandler
                    NetStateHandler.updateState(it, targetLayout)
                }
            }

        }
        viewModel.loadOrderById(orderId)
        viewModel.orderById.observe(this) {
            showOrderInfo(it)
        }
        viewModel.zfbPayInfo.observe(this) {
            payWithAlipay(it.orderString)
        }
        viewModel.wxPayInfo.observe(this) {
            launchWxPay(it)
        }
        // A status of 3 counts as paid: the new VIP flag and token are saved, the "paysuccess" tag
        // is sent and the screen closes; any other status only shows an error toast.
        viewModel.zfbCheck.observe(this) {
            if (it.status == 3) {
                ToastHelper.showToast("支付成功")
                vipFlag = it.vipFlag
                authToken = it.token // 保存新的Token
                sendTag("paysuccess")
                finish()
            } else {
                ToastHelper.showToast("订单异常")
            }

        }
        // Same handling as the Alipay check, for results of checkWxSign.
        viewModel.wxCheck.observe(this) {
            if (it.status == 3) {
                ToastHelper.showToast("支付成功")
                vipFlag = it.vipFlag
                authToken = it.token // 保存新的Token
                sendTag("paysuccess")
                finish()
            } else {
                ToastHelper.showToast("订单异常")
            }

        }
        initListeners()
        val spannableString = SpannableStringBuilder()
        spannableString.append(agreementText)

        // 设置《VIP使用协议》为点击文本
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@VipPayActivity, WebAgreemantActivity::class.java)
                intent.putExtra("url", "https://www.payapp.example/vip_ruler.htm")
                intent.putExtra("title", "VIP使用协议")
                startActivity(intent)
            }
        }, 4, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.tv_xieyi).text = spannableString
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span is drawn but
        // never fires.
        findViewById<TextView>(R.id.tv_xieyi).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_xieyi).text = spannableString

        // When a "wxpay" tag arrives, the order status is queried with channel "2" and the WeChat
        // sign check is requested.
        receiveTag("wxpay") {
            viewModel.queryPayStatus(orderId, "2")
            queryOrderStatus()
        }
    }

    fun pay() {
        orderPayId = orderId
        // A payType other than "2" or "1" matches no branch, so nothing is requested.
        when (payType) {
            "2" -> viewModel.payWx(orderId)
            "1" -> viewModel.payZfb(orderId)
        }
    }

    fun initListeners() {
        findViewById<RadioGroup>(R.id.rg_pay).setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.rb_wx -> {
                    payType = "2"
                }

                R.id.rb_zfb -> {
                    payType = "1"
                }
            }

        }
        findViewById<CheckBox>(R.id.cb_xieyi).setOnCheckedChangeListener { _, b ->
            agreementChecked = b
        }
        findViewById<TextView>(R.id.tv_pay).setOnClickListener {
            if (agreementChecked) {
                pay()
            } else {
                ToastHelper.showToast("请先阅读并同意VIP协议")
            }
        }
    }

    fun showOrderInfo(order: OrderBean?) {
        // A null order leaves the views untouched.
        order?.apply {
            // 将order对象的值填充到相应的TextView
            findViewById<TextView>(R.id.tv_order_title).text = orderTitle
            findViewById<TextView>(R.id.tv_order_no).text = "订单编号：$orderNo"
            findViewById<TextView>(R.id.tv_order_time).text = "订单时间：$createTime"
            findViewById<TextView>(R.id.tv_order_title2).text = orderTitle
            findViewById<TextView>(R.id.tv_order_total_amount).text = "${totalAmount}元"
            // The original total is drawn struck through, beside the payable amount.
            findViewById<TextView>(R.id.tv_order_total_amount).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.tv_order_pay_amount).text = "${payAmount}元"
        }
    }

    fun queryOrderStatus() {
        // 根据订单号查询微信支付状态
        viewModel.checkWxSign(orderId)

    }

    private fun submitAlipayResult(out_trade_no: String, result: String) {
        // 提交支付宝支付结果
        viewModel.checkZfbSign(out_trade_no, result)
    }

    /**
     * Builds the request from the server's prepay data but with this activity's appId, then hands
     * it to the WeChat app; no result comes back from this call.
     */
    private fun launchWxPay(payInfo: OrderWxPayBean) {
        val request = PayReq()
        request.appId = appId
        request.partnerId = payInfo.partnerid
        request.prepayId = payInfo.prepayid
        request.packageValue = payInfo.packageX
        request.nonceStr = payInfo.nonceStr
        request.timeStamp = payInfo.timestamp
        request.sign = payInfo.paySign
        wxApi.sendReq(request)
    }

    fun payWithAlipay(payInfo: String) {
        // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread, and its
        // result map is posted to handler instead of touching views off the main thread.
        val runnable = Runnable {
            val alipay =
                PayTask(this@VipPayActivity) // 参数为当前Activity
            val resultMap = alipay.payV2(payInfo, true)

            val msg = Message().apply {
                what = payFlag
                obj = resultMap
            }
            handler.sendMessage(msg)
        }

        val payThread = Thread(runnable)
        payThread.start()
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                payFlag -> {
                    val resultMap = msg.obj as Map<String?, String?>
                    val payResult = PayResult(resultMap)


                    val resultInfo = payResult.result // 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus

                    // "9000" is handled as success: the status is queried with channel "1" and the
                    // result string goes to checkZfbSign. "6001" is handled as a user cancel, and
                    // every other code shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        viewModel.queryPayStatus(orderId, "1")
                        submitAlipayResult(orderId, resultInfo)
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 取消支付
                        Toast.makeText(this@VipPayActivity, "取消支付", Toast.LENGTH_SHORT).show()
                    } else {
                        // 支付失败
                        Toast.makeText(this@VipPayActivity, "支付失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
