/*
 * Binds a trade card by code and password through the API. On success it writes the returned VIP
 * flag and token to preferences before posting the card data to cardLiveData, so observers see the
 * stored values already updated; the error callback does nothing.
 */
package com.talratro.yxs.ui.mine

import androidx.lifecycle.MutableLiveData

import com.talratro.lib_common.base.BaseViewModel
import com.talratro.yxs.bean.vip.ZyCardBean

import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate

class CardViewModel:BaseViewModel() {
    private var authToken: String by PreferenceDelegate("authToken","")
    private var vipFlag: Int by PreferenceDelegate("vipFlag",2)
    val cardLiveData=MutableLiveData<ZyCardBean>()
    fun bindCard(cardCode:String,cardPwd:String){
        request({
            YxsApiService.mainService.bindTradeCard(cardCode,cardPwd)
        },{
            vipFlag=it.data.vipFlag
            authToken=it.data.token
            cardLiveData.value=it.data
        },{})
    }
}
