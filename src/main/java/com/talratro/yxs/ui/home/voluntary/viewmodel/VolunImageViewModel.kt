/*
 * Fetches the image list and discount number for one module and publishes both through LiveData.
 * It also sets the shared mState to empty, content or error.
 */
package com.talratro.yxs.ui.home.voluntary.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState

class VolunImageViewModel : BaseViewModel() {
    val imageList = MutableLiveData<List<String>>()
    val discountNumber = MutableLiveData<Int>()

    fun getImage(module: Int) {
        request(
            block = { YxsApiService.mainService.getImageList(module) },
            success = {
                imageList.value = it.data?.list
                discountNumber.value = it.data?.discountNumber
                if (it.data == null) {
                    // Only a null data object counts as empty, so a non-null data with an empty
                    // list still shows content.
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    mState.value = NetState(NetState.showContent)
                }
            },
            error = {
                mState.value = NetState(NetState.showError)
            }
        )
    }
}
