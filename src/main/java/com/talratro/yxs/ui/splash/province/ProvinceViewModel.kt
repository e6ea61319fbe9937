/*
 * Fetches the province list from the main API service, exposes it through provinceLiveData and
 * reports progress through the inherited mState.
 */
package com.talratro.yxs.ui.splash.province

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.common.ProvinceBean

class ProvinceViewModel:BaseViewModel() {
    var provinceLiveData:MutableLiveData<List<ProvinceBean>> = MutableLiveData()
    var provinceData:List<ProvinceBean> by PreferenceDelegate("provinceData", mutableListOf())
    fun fetchProvinces(){
        request({
            YxsApiService.mainService.getProvinceList()
        },success = {
            if (it.data == null) {
                // A null payload is shown as the empty state rather than as an empty grid.
                mState.value = NetState(NetState.showEmpty)
            } else {
                provinceLiveData.value = it.data
                // Besides being published, the list is also saved through PreferenceDelegate under
                // the provinceData key.
                provinceData = it.data
                mState.value = NetState(NetState.showContent)
            }
        }, error = {
            mState.value = NetState(NetState.showError)
        })

    }
}
