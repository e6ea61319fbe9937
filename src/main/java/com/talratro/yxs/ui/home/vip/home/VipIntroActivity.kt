/*
 * Shows a product's price and lets the user start a purchase. It loads product info for a fixed id
 * through PayViewModel, creates an order when the user taps, and opens VipPayActivity with the new
 * order's id. The screen closes itself on back or when a "paysuccess" tag arrives through the
 * channel library.
 */
package com.talratro.yxs.ui.home.vip.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.util.NetStateHandler
import app.util.clickWithTrigger
import com.drake.channel.receiveTag
import com.gyf.immersionbar.ImmersionBar
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.vip.OrderBean
import com.talratro.yxs.bean.vip.ProductInfoBean
import com.talratro.yxs.ui.home.vip.pay.PayViewModel
import com.talratro.yxs.ui.home.vip.pay.VipPayActivity

class VipIntroActivity : BaseVMActivity() {

    /**
     * The same id both loads the price and creates the order, so the shown price and the created
     * order refer to one product.
     */
    private val productId="TP000006";

    override fun getLayout(): Int {
        return R.layout.activity_vip_intro
    }

    override fun init(savedInstanceState: Bundle?) {
        val factory = ViewModelProvider(this)
        viewModel = factory.get(PayViewModel::class.java)
        viewModel.run {
            mException.observe(this@VipIntroActivity, {
                toastMessage(it)
                onError(it)
            })
            mState.observe(this@VipIntroActivity, Observer { netState ->
                state?.let { NetStateHandler.updateState(netState, it) }

            })
        }
        viewModel.loadProductInfo(productId)
        viewModel.productInfo.observe(this, object : Observer<ProductInfoBean> {
            override fun onChanged(it: ProductInfoBean) {
                // totalAmount is shown as received between a fixed prefix and suffix, so 99
                // becomes "价格：99元".
                this@VipIntroActivity.findViewById<TextView>(R.id.tv_price).text =
                    "价格："+it.totalAmount+"元"
            }
        })

        this.findViewById<TextView>(R.id.tv_open_vip).clickWithTrigger {
            viewModel.createOrder(productId)
        }

        // Each order emission starts a payment screen, passing the id under the extra key
        // "orderId".
        viewModel.createdOrder.observe(this, object : Observer<OrderBean> {
            override fun onChanged(it: OrderBean) {
                val intent = Intent(this@VipIntroActivity, VipPayActivity::class.java).also { payIntent ->
                    payIntent.putExtra("orderId", it.orderId)
                }
                startActivity(intent)
            }
        })

        this.findViewById<FrameLayout>(R.id.fl_back).clickWithTrigger {
            finish()
        }


        // Closes this screen once payment succeeds elsewhere, so leaving the payment flow does not
        // return to the intro.
        receiveTag("paysuccess") {
            finish()
        }


    }

    /**
     * The top_bar view serves as the status bar placeholder while the layout is drawn full screen.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.top_bar))
            .fullScreen(true)
            .init()
    }
    private lateinit var viewModel: PayViewModel


}
