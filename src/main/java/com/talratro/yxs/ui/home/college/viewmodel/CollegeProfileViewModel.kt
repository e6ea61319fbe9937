/*
 * Fetches a college's profile list, and a single profile's details, through the main API service.
 * Each result goes into its own LiveData, and the outcome is reported through the inherited
 * mState.
 */
package com.talratro.yxs.ui.home.college.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.college.CollegeZsjzBean
import com.talratro.yxs.bean.college.CollegeZsjzDetailsBean

class CollegeProfileViewModel : BaseViewModel() {
    val listLiveData=MutableLiveData<List<CollegeZsjzBean>>()
    val detailsLiveData=MutableLiveData<CollegeZsjzDetailsBean>()
    fun getProfileDetails(profileId:String){
        request({
            YxsApiService.mainService.getCollegeProfileDetail(profileId)
        },{
            detailsLiveData.value=it.data
            // Content is shown whenever this call succeeds, even if its data is null; unlike the
            // list, no empty state is ever set here.
            mState.value=NetState(NetState.showContent)
        },{
            mState.value=NetState(NetState.showError)
        })
    }
    fun getProfileList(collegeId:String){
        request({
            YxsApiService.mainService.getCollegeProfileList(collegeId)
        },{
            listLiveData.value=it.data
            // The list is published before this check, so observers get an empty list as well as
            // the empty state.
            if(it.data.isEmpty()){
                mState.value=NetState(NetState.showEmpty)
            }else{
                mState.value=NetState(NetState.showContent)
            }
        },{
            mState.value=NetState(NetState.showError)
        })
    }
}
