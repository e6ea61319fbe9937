/*
 * Sends a one-to-one order request built from the user's name, phone, score, subject and province
 * through the main API service. The returned order data is published in orderResult, which
 * activities reach through getOrderResult.
 */
package com.talratro.yxs.ui.home.biunique

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.yxs.bean.binu.BinuOrderBean

class BinuViewModel : BaseViewModel() {
    private val orderResult = MutableLiveData<BinuOrderBean>()

    fun createOneToOneOrder(
        name: String,
        phone: String,
        score: Int,
        subjectCode: String,
        subjectName: String,
        provinceCode: String,
        provinceName: String
    ) {
        // The first block performs the API call and the second receives the response, so observers
        // of orderResult are notified only once the call succeeds.
        request({
                YxsApiService.mainService.createOneToOneOrder(
                    name,
                    phone,
                    score,
                    subjectCode,
                    subjectName,
                    provinceCode,
                    provinceName,
                    "TP000001"
                )
            }, {
                orderResult.value = it.data
            },
            {

            })
    }

    fun getOrderResult() = orderResult
}
