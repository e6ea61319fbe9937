/*
 * Loads one major's details and then pages through the colleges that offer it, publishing each
 * through LiveData. When the details arrive, getMajorDetails starts getMajorCollege, which loads
 * page 1. loadMoreMajorColleges then requests pageNum and advances it. colleges gathers every
 * page, and the same list instance is posted each time.
 */
package com.talratro.yxs.ui.home.major.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.major.MajorCollegeListBean
import com.talratro.yxs.bean.major.MajorDetailsBean
import app.api.YxsApiService

class MajorDetailsViewModel : BaseViewModel() {

    val majorDetailsLiveData = MutableLiveData<MajorDetailsBean>()

    val collegeCountLiveData =  MutableLiveData<Int>()

    val colleges = mutableListOf<MajorCollegeListBean.DataListBean>()

    val collegeListLiveData = MutableLiveData<MutableList<MajorCollegeListBean.DataListBean>>()

    var pageNum = 1

    val pageSize = 20

    // 获取开设该专业的大学
    fun getMajorCollege(majorId:String){
        pageNum = 1
        request({
            YxsApiService.mainService.getMajorColleges(majorId, pageNum, pageSize)
        }, {
            collegeCountLiveData.value = it.data.size
            // Page 1 is now loaded, so the next load-more call asks for page 2.
            pageNum = 2
            colleges.addAll(it.data.dataList)
            collegeListLiveData.value = colleges
        }, {
            // With no colleges held, this callback shows the error state. If earlier pages are
            // already held, the content stays visible.
            if(colleges.size == 0){
                mState.value = NetState(NetState.showError)
            }
            else{
                mState.value = NetState(NetState.showContent)
            }
        })
    }

    fun loadMoreMajorColleges(majorId:String){
        request({
            YxsApiService.mainService.getMajorColleges(majorId, pageNum, pageSize)
        }, {
            // An empty page leaves pageNum unchanged, so the next call asks for the same page
            // number again.
            if(it.data.dataList.isNotEmpty()){
                colleges.addAll(it.data.dataList)
                collegeListLiveData.value = colleges
                pageNum ++
            }

        }, {

        })
    }


    // 获取专业详情
    fun getMajorDetails(majorId:String){
        request({
            YxsApiService.mainService.getMajorDetail(majorId)
        }, {
            majorDetailsLiveData.value = it.data
            // The college request starts before the null check, so it is sent even when the
            // details come back null.
            getMajorCollege(majorId)
            if (it.data==null){
                mState.value = NetState(NetState.showEmpty)
            }else{
                mState.value = NetState(NetState.showContent)
            }
        }, {
            mState.value = NetState(NetState.showError)
        })

    }


}
