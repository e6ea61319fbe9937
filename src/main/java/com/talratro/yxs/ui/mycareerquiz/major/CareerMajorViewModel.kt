/*
 * Loads recommended majors for a path and type through the base request helper, then publishes the
 * list to observers and sets the page state to empty, content or error.
 */
package com.talratro.yxs.ui.mycareerquiz.major

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.careerquiz.CareerMajorBean

class CareerMajorViewModel:BaseViewModel() {
    val careerMajors=MutableLiveData<List<CareerMajorBean>>()
    fun loadMajors(path:String,type:String){
        request({
            YxsApiService.mainService.getCareerMajorList(path, type)
        },{
            // The list is published before the state is set, so observers receive even an empty
            // result.
            careerMajors.value=it.data
            if (it.data.isEmpty()){
                mState.value= NetState(NetState.showEmpty)
            }else{
                mState.value= NetState(NetState.showContent)
            }
        },{
            mState.value= NetState(NetState.showError)
        })
    }
}
