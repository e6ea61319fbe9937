/*
 * On each auth token emission, broadcasts the loginSuccess channel tag, ignoring the token's
 * contents.
 */
package com.talratro.yxs.ui.main.mine

import androidx.lifecycle.Observer
import com.talratro.yxs.bean.login.AuthTokenBean
import com.drake.channel.sendTag

object LoginSuccessObserver : Observer<AuthTokenBean> {
    override fun onChanged(bean: AuthTokenBean) {
        sendTag("loginSuccess")
    }
}
