/*
 * Shows the About screen: a titled toolbar, the app version read at runtime, and three tappable
 * contacts. Two of them pass a phone number to the system dialer and one passes a QQ number to the
 * QQ chat URI scheme.
 */
package com.talratro.yxs.ui.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R

import app.ids.ViewIds
import app.util.AppContext

class MineAboutActivity : BaseVMActivity() {

    override fun getLayout(): Int = R.layout.activity_mine_about

    override fun init(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        initTitleBar(toolbar, "关于我们")
        findViewById<TextView>(ViewIds.tv_phone).setOnClickListener {
            dial(mobilePhone)
        }
        findViewById<TextView>(ViewIds.tv_tel).setOnClickListener {
            dial(landlinePhone)
        }
        findViewById<TextView>(ViewIds.tv_qq).setOnClickListener {
            openQq(qqNumber)
        }
        val tvVersion = findViewById<TextView>(ViewIds.tv_version)
        tvVersion.text = "云校生 v" + AppContext.getVersionName(this)
    }

    private val mobilePhone = "00000000000"
    private val qqNumber = "000000000"
    private val landlinePhone = "0000-00000000"


    private fun dial(number: String) {
        val intent = Intent().apply {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            action = Intent.ACTION_DIAL
            data = Uri.parse("tel:$number")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    private fun openQq(number: String) {
        try {
            val url = "mqqwpa://im/chat?chat_type=wpa&uin=$number"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
            toast("请检查是否安装QQ")
        }
    }
}
