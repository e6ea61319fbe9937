package com.talratro.yxs.ui.home.vip.home

import androidx.lifecycle.MutableLiveData
import app.ui.main.api.ApiService
import com.talratro.lib_common.base.BaseViewModel

class VipViewModel : BaseViewModel() {

    val images = MutableLiveData<List<String>>()

    fun loadImages(type: Int) {
        request({ ApiService.apiHolder.getInstance().getImageList(type) }, {
            images.value = it.data.list
        }, {

        })
    }
}
