/*
 * Runs checkout for an expert one-to-one order. On start it loads the order named by the intent's
 * "orderId" extra and shows it. Once the agreement box is ticked, the pay button asks PayViewModel
 * for WeChat or Alipay payment parameters, depending on the selected method. WeChat parameters go
 * straight to the WeChat SDK, whose outcome comes back as the "wxpay" channel tag; Alipay runs
 * payV2 on a worker thread and posts the result map to a main-thread Handler. Either path then
 * triggers a status query and a signature check, and a check result with status 3 stores the
 * returned vipFlag and token, broadcasts "binupaysuccess" and closes the screen.
 */
package com.talratro.yxs.ui.home.biunique

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import com.talratro.yxs.ui.home.vip.pay.PayViewModel

import app.core.main.prefs.PreferenceDelegate
import app.util.NetStateHandler
import app.util.ToastHelper
import com.drake.channel.sendTag

import com.drake.channel.receiveTag

import me.jessyan.autosize.utils.LogUtils

/**
 *开通一对一
 */
class BinuPayActivity : BaseVMActivity() {

    /**
     * Set from the intent extra in init and reused for every load, pay, query and check call.
     */
    private var orderId: String = ""
    private lateinit var viewModel: PayViewModel
    private var agreed = false
    /**
     * In pay(), "1" selects Alipay and "2" WeChat; the radio group listener keeps it in step with
     * the selected button.
     */
    private var payType: String = "2" //默认微信
    private val APP_ID="YOUR_WECHAT_APP_ID"
    /**
     * Backed by the preference key "orderId" and written in pay() before either payment request.
     */
    private var orderPayId by PreferenceDelegate("orderId","")
    private var authToken by PreferenceDelegate("authToken","")
    /**
     * Replaced by the vipFlag from a successful check result; the default 2 applies until then.
     */
    private var vipFlag by PreferenceDelegate("vipFlag",2)
    private lateinit var wxApi: IWXAPI
    override fun init(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(toolbar, "开通专家一对一")
       // The API is registered with the same APP_ID that startWxPay puts into every PayReq.
       wxApi = WXAPIFactory.createWXAPI(this, APP_ID)
        wxApi.registerApp(APP_ID)
        // The !! makes a missing extra throw here, before any observer is attached.
        orderId = intent.getStringExtra("orderId")!!
        viewModel = ViewModelProvider(this).get(PayViewModel::class.java)
        viewModel.mException.observe(this) { throwable ->
            toastMessage(throwable) // 展示错误提示
            onError(throwable)     // 错误处理
        }
        viewModel.mState.observe(this) { netState ->
            state?.let { NetStateHandler.updateState(netState,it) }

        }
        // Starts the load; renderOrder receives the result through the orderById observer below.
        viewModel.loadOrderById(orderId)
        viewModel.orderById.observe(this){
            renderOrder(it)

        }
        viewModel.zfbPayInfo.observe(this){
            startAliPay(it.orderString)

        }
        viewModel.wxPayInfo.observe(this){
            startWxPay(it)
        }
        viewModel.zfbCheck.observe(this){
            // Only status 3 counts as paid; any other status shows the error toast and leaves the
            // screen open for another attempt.
            if (it.status==3){
                ToastHelper.showToast("支付成功")
                vipFlag=it.vipFlag
                authToken=it.token
                sendTag("binupaysuccess")
                finish()
            }else{
                ToastHelper.showToast("订单异常")
            }

        }
        // Same handling as zfbCheck, fed by checkWxSign for WeChat payments.
        viewModel.wxCheck.observe(this){
            if (it.status==3){
                ToastHelper.showToast("支付成功")
                vipFlag=it.vipFlag
                authToken=it.token
                sendTag("binupaysuccess")
                finish()
            }else{
                ToastHelper.showToast("订单异常")
            }
        }

        val builder =SpannableStringBuilder()
        builder.append(agreementText)
        // Span 4..15 is end-exclusive, so it covers "《" at 4, the nine title characters at 5..13
        // and "》" at 14; only the bracketed agreement title is tappable.
        builder.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                val intent =Intent( this@BinuPayActivity, WebAgreemantActivity::class.java)
                intent.putExtra("url","https://www.agreement-host.example/yi_dui_yi.htm")
                intent.putExtra("title","专家一对一用户协议")
                startActivity(intent)
            }


        },4,15,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.tv_xieyi).setText(builder)
        // The movement method is what routes taps to the ClickableSpan's onClick.
        findViewById<TextView>(R.id.tv_xieyi).movementMethod=LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_xieyi).text = builder
        setupListeners()
        // 微信支付回调
        receiveTag("wxpay") {
            // On the "wxpay" tag, queries status with type "2", then runs the WeChat signature
            // check, whose answer arrives through wxCheck.
            viewModel.queryPayStatus(orderId,"2")
            checkOrder()
        }
    }

    fun pay(){
        orderPayId=orderId
        // A payType other than "1" or "2" sends no request.
        when(payType){
            "1"->{
                viewModel.payZfb(orderId)
            }
            "2"->{
                viewModel.payWx(orderId)
            }


        }

    }

    fun setupListeners() {
        findViewById<RadioGroup>(R.id.rg_pay).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_wx -> payType="2"
                R.id.rb_zfb ->  payType="1"
            }
        }

        findViewById<CheckBox>(R.id.cb_xieyi).setOnCheckedChangeListener { buttonView, isChecked ->
            agreed=isChecked

        }

        findViewById<TextView>(R.id.tv_pay).setOnClickListener {
            // agreed mirrors the checkbox, so unticking it blocks payment again.
            if (agreed) {
                pay()
            } else {
                ToastHelper.showToast("请先阅读并同意专家一对一协议")
            }
        }
    }
    /**
     * Sends the Alipay result string to checkZfbSign; its answer arrives through the zfbCheck
     * observer.
     */
    fun reportPay(orderId:String,orderInfo:String){
        viewModel.checkZfbSign(orderId,orderInfo)

    }
    /**
     * Initialized when the activity is constructed, so it is ready when init builds the span; the
     * span indices depend on this exact text.
     */
    private val agreementText =
        "请您阅读《专家一对一使用协议》，点击同意即表示您已阅读并同意全部条款。"
    private val payResultWhat =100
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                payResultWhat -> {
                    // The object is the map that startAliPay posts from its worker thread.
                    val temp: Map<String?, String?> = msg.obj as Map<String?, String?>
                    val payResult = PayResult(temp)
                    val resultInfo: String = payResult.result
                    LogUtils.e("验签resultInfo："+resultInfo)
                    val resultStatus: String = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, queries status with type "1" and then passes the result
                        // string on for signature checking.
                        viewModel.queryPayStatus(orderId,"1")
                        reportPay(orderId,resultInfo)
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(this@BinuPayActivity, "取消支付", Toast.LENGTH_SHORT).show()
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(this@BinuPayActivity, "支付失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }
        }
    }
    override fun getLayout(): Int {
        return R.layout.activity_binu_pay
    }



    // 渲染订单信息
    fun renderOrder(ui: OrderBean?) {
        // A null order leaves every view unchanged.
        if (ui != null) {
            findViewById<TextView>(R.id.tv_order_title).text = ui.orderTitle
            findViewById<TextView>(R.id.tv_order_no).text = "订单编号：" + ui.orderNo
            findViewById<TextView>(R.id.tv_order_time).text = "订单时间：" + ui.createTime
            findViewById<TextView>(R.id.tv_order_title2).text = ui.orderTitle
            findViewById<TextView>(R.id.tv_order_total_amount).apply {
                text = "${ui.totalAmount}元"
                // Shows the original total struck through beside the amount actually charged.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
            findViewById<TextView>(R.id.tv_order_pay_amount).text = "${ui.payAmount}元"
        }

    }

    fun checkOrder(){
        // Only the WeChat check goes through here; Alipay results are checked via reportPay.
        viewModel.checkWxSign(orderId)
    }

    /**
     * Copies the server-provided fields into the PayReq one to one; the outcome returns only
     * through the "wxpay" tag handled in init.
     */
    fun startWxPay(data:OrderWxPayBean){
        val req = PayReq()
        req.appId = APP_ID
        req.partnerId  = data.partnerid
        //预支付交易会话ID
        req.prepayId =  data.prepayid
        req.packageValue = data.packageX
        //随机字符串
        req.nonceStr = data.nonceStr
        //时间戳
        req.timeStamp = data.timestamp
        //签名
        req.sign = data.paySign
        //微信appid和req的appid要一致
        wxApi.sendReq(req)
    }
    fun startAliPay(orderString:String){
        // 启动支付宝支付
        val payRunnable = Runnable {
            val alipay = PayTask(this@BinuPayActivity)
            // payV2 blocks until the Alipay flow ends, which is why this runs on its own thread.
            val result: Map<String, String> = alipay.payV2(orderString, true)
            val msg = Message()
            msg.what = payResultWhat
            msg.obj = result
            // The result goes to the handler so that view and toast work happens off this worker
            // thread.
            handler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

}
