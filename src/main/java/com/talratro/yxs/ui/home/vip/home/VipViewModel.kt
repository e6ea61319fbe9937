/*
 * Requests the image list for a given type and publishes the returned list to observers of images.
 */
package com.talratro.yxs.ui.home.vip.home

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import com.talratro.lib_common.base.BaseViewModel

class VipViewModel : BaseViewModel() {

    val images = MutableLiveData<List<String>>()

    fun loadImages(type: Int) {
        request({ YxsApiService.mainService.getImageList(type) }, {
            images.value = it.data.list
        }, {

        })
    }
}
