/*
 * Runs checkout for one course order: it loads the order named by the "orderId" extra, shows it,
 * and pays through WeChat or Alipay once the agreement box is ticked. PayViewModel does the
 * network work, and its LiveData streams drive each next step. WeChat results come back through
 * the "wxpay" channel tag, and Alipay results come back through handler. A confirmed payment saves
 * vipFlag and authToken, sends "coures_pay_success" and closes the screen.
 */
package com.talratro.yxs.ui.home.course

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
import android.widget.Toast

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
import com.talratro.yxs.ui.home.vip.pay.PayViewModel

import app.core.main.prefs.PreferenceDelegate

import app.util.NetStateHandler
import app.util.ToastHelper
import com.drake.channel.sendTag

import com.drake.channel.receiveTag

import kotlinx.android.synthetic.main.activity_course_order_pay.*

class CourseOrderPayActivity : BaseVMActivity() {
    // The same id registers wxApi in init and is copied into every PayReq, so the two stay in
    // step.
    private val appId = "YOUR_WX_APP_ID"
    private var orderId = ""

    override fun getLayout() =R.layout.activity_course_order_pay
    // "2" selects WeChat and "1" selects Alipay; the same codes go to queryPayStatus, so
    // bindPayListeners and payNow must keep them matching.
    private var payType = "2" // 默认微信支付
    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "订单支付")
        wxApi = WXAPIFactory.createWXAPI(this, appId)
        wxApi.registerApp(appId)
        // The extra is required: if it is absent, !! throws NullPointerException before anything
        // loads.
        orderId = intent.getStringExtra("orderId")!!

        val fac = ViewModelProvider(this)
        viewModel = fac.get(PayViewModel::class.java)
        viewModel.mException.observe(this) {
            toastMessage(it)
            onError(it)
        }
        viewModel.mState.observe(this) { netState ->
            state?.let { stateLayout ->
                NetStateHandler.updateState(netState, stateLayout)
            }
        }
        viewModel.loadOrderById(orderId)
        viewModel.orderById.observe(this) {
            showOrderInfo(it)
        }
        viewModel.zfbPayInfo.observe(this) {
            startAlipayTask(it.orderString)
        }
        viewModel.wxPayInfo.observe(this) {
            sendWxPayRequest(it)
        }

        // Only status 3 counts as paid; any other status shows an order-error toast and leaves the
        // screen open.
        viewModel.zfbCheck.observe(this) {
            if (it.status == 3) {
                ToastHelper.showToast("支付成功")
                vipFlag = it.vipFlag
                authToken = it.token
                sendTag("coures_pay_success")
                finish()
            } else {
                ToastHelper.showToast("订单异常")
            }
        }

        viewModel.wxCheck.observe(this) {
            if (it.status == 3) {
                ToastHelper.showToast("支付成功")
                vipFlag = it.vipFlag
                authToken = it.token
                sendTag("coures_pay_success")
                finish()
            } else {
                ToastHelper.showToast("订单异常")
            }
        }

        bindPayListeners()
        val builder = SpannableStringBuilder()
        builder.append(agreementText)
        // With an exclusive end, 4 to 13 covers characters 4 through 12 of agreementText, which is
        // exactly 《学途通服务协议》, so only that title opens the agreement page.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@CourseOrderPayActivity, WebAgreemantActivity::class.java)
                intent.putExtra("url", "https://www.service-portal.example/vip_ruler.htm")
                intent.putExtra("title", "学途通服务协议")
                startActivity(intent)
            }

        }, 4, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tv_xieyi.setText(builder)
        // Without LinkMovementMethod the ClickableSpan would not respond to taps.
        tv_xieyi.movementMethod = LinkMovementMethod.getInstance()
        tv_xieyi.setText(builder)

        // 订阅 wxpay 事件，查询微信支付结果
        receiveTag("wxpay") {
            // The tag carries no result, so the status is queried again with type "2", and
            // checkWxSign then requests the check whose answer arrives in wxCheck.
            viewModel.queryPayStatus(orderId, "2")
            requestOrder()
        }
    }

    // It is built during construction on the main thread, so it binds to the main looper and
    // handleMessage runs where view-model calls and toasts are allowed.
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                payMessageCode -> {
                    val result = PayResult(msg.obj as Map<String?, String?>)
                    val resultInfo: String = result.getResult()// 同步返回需要验证的信息
                    val resultStatus: String = result.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The local 9000 is not treated as final: the server is queried, and the
                        // result string is sent for verification, whose answer lands in zfbCheck.
                        viewModel.queryPayStatus(orderId, "1")
                        reportAlipayResult(orderId, resultInfo);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(
                                this@CourseOrderPayActivity,
                                "取消支付",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                this@CourseOrderPayActivity,
                                "支付失败",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    private var agreementChecked = false

    // Stores orderId in the "orderId" preference before asking the view model for payment
    // parameters of the chosen type.
    private fun payNow() {
        // 设置全局支付orderId
        orderPayId = orderId

        // Any payType other than "1" or "2" does nothing.
        when (payType) {
            "2" -> {
                // 微信支付
                viewModel.payWx(orderId)
            }

            "1" -> {
                // 支付宝支付
                viewModel.payZfb(orderId)
            }
        }
    }

    // Backed by PreferenceDelegate under these keys, with defaults 2, "" and "", so values written
    // here outlive the activity.
    private var vipFlag by PreferenceDelegate("vipFlag", 2)
    private var authToken by PreferenceDelegate("authToken", "")
    private var orderPayId by PreferenceDelegate("orderId", "")
    private val agreementText = "请您阅读《学途通服务协议》，点击同意即表示您已阅读并同意全部条款。"

    // handleMessage acts only on messages tagged with this value.
    private val payMessageCode = 100
    private lateinit var wxApi: IWXAPI
    private lateinit var viewModel: PayViewModel

    // Copies the server fields one to one into a PayReq; appId is the locally registered id, not a
    // server value.
    private fun sendWxPayRequest(pay: OrderWxPayBean) {
        val wxPayReq = PayReq()
        wxPayReq.appId = appId
        wxPayReq.partnerId = pay.partnerid
        wxPayReq.prepayId = pay.prepayid
        wxPayReq.packageValue = pay.packageX
        wxPayReq.nonceStr = pay.nonceStr
        wxPayReq.timeStamp = pay.timestamp
        wxPayReq.sign = pay.paySign
        wxApi.sendReq(wxPayReq)
    }

    private fun requestOrder() {
        viewModel.checkWxSign(orderId)
    }

    private fun reportAlipayResult(orderId: String, string: String) {
        viewModel.checkZfbSign(orderId, string)
    }


    private fun startAlipayTask(orderString: String){
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
        // is posted to handler instead of touching views here.
        val payRunnable = Runnable {
            val alipay = PayTask(this@CourseOrderPayActivity)
            val result: Map<String, String> = alipay.payV2(orderString, true)
            val msg = Message()
            msg.what = payMessageCode
            msg.obj = result
            handler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    private fun bindPayListeners() {
        // Only rb_wx and rb_zfb change payType; any other id keeps the previous choice.
        rg_pay.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_wx -> {
                    payType = "2"
                }

                R.id.rb_zfb -> {
                    payType = "1"
                }
            }
        }
        cb_xieyi.setOnCheckedChangeListener { buttonView, isChecked ->
            agreementChecked = isChecked
        }
        tv_pay.setOnClickListener {
            if (agreementChecked) {
                payNow()
            } else {
                ToastHelper.showToast("请先阅读并同意VIP协议")
            }
        }
    }

    // 显示订单信息，原价加删除线
    private fun showOrderInfo(order: OrderBean?) {
    // A null order leaves the views unchanged.
    order?.run {
        tv_order_title.text = orderTitle
        tv_order_no.text = "订单编号：${orderNo}"
        tv_order_time.text = "订单时间：${createTime}"
        tv_order_title2.text = orderTitle
        tv_order_total_amount.text = "${totalAmount}元"
        // The total is drawn struck through as the original price; payAmount below is the amount
        // charged.
        tv_order_total_amount.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_order_pay_amount.text = "${payAmount}元"
    }
    }
}
