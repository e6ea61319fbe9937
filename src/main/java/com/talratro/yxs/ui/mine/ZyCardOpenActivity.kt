/*
 * Activates a card from the entered number and password through CardViewModel.bindCard. It shows a
 * success toast and closes once cardLiveData emits a ZyCardBean.
 */
package com.talratro.yxs.ui.mine

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.vip.ZyCardBean

import app.util.ToastHelper
import app.util.clickWithTrigger
import kotlinx.android.synthetic.main.activity_zy_card_open.*

class ZyCardOpenActivity : BaseVMActivity() {
    private lateinit var viewModel: CardViewModel
    // Hold the last values read from the fields and are refreshed on each click.
    private var cardNo: String = ""
    private var cardPwd: String = ""

    override fun getLayout(): Int {
        return R.layout.activity_zy_card_open
    }

    override fun init(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(toolbar, "激活志愿卡")

        viewModel = createViewModel<CardViewModel>()
        // When either field is empty, the click sends nothing and gives no message.
        tv_open_card.clickWithTrigger {
            if (et_card_no.text != null) {
                cardNo = et_card_no.text.toString()
            }
            if (et_card_pwd.text != null) {
                cardPwd = et_card_pwd.text.toString()
            }
            if (cardPwd.isNotEmpty() && cardNo.isNotEmpty()) {
                viewModel.bindCard(cardNo, cardPwd)
            }
        }
        // Registered once in init, so each emitted card result toasts and finishes.
        viewModel.cardLiveData.observe(this, Observer<ZyCardBean> {
            ToastHelper.showToast(message = "志愿卡激活成功！");
            finish();
        })
    }

}
