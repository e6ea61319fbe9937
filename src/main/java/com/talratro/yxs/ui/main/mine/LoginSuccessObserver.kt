package com.talratro.yxs.ui.main.mine

import androidx.lifecycle.Observer
import com.talratro.yxs.bean.login.AuthTokenBean
import app.event.bus.EventTracker

object LoginSuccessObserver : Observer<AuthTokenBean> {
    override fun onChanged(bean: AuthTokenBean?) {
        EventTracker.postEvent("loginSuccess")
    }
}
