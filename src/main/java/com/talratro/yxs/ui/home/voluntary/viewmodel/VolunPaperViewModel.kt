/*
 * Drives a paged college search, a major lookup and the submission of a filled-in paper, each
 * through BaseViewModel's request with success and error callbacks. getCollegeList resets paging
 * and refills the shared colleges buffer, and getCollegeNext appends later pages for the same
 * filters. Both publish that same list object through collegeListLive. pageNum holds the page the
 * next request will fetch, so getCollegeList must run before getCollegeNext.
 */
package com.talratro.yxs.ui.home.voluntary.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.enrollplan.EnrollplanMajorBean
import com.talratro.yxs.bean.voluntary.VolunCollegeBean
import com.talratro.yxs.bean.voluntary.VolunPaperBean

class VolunPaperViewModel : BaseViewModel() {
    var collegeListLive = MutableLiveData<List<VolunCollegeBean>>()
    var majorList = MutableLiveData<List<EnrollplanMajorBean>>()
    var colleges: MutableList<VolunCollegeBean> = ArrayList()
    // 志愿表提交成功后的订单号
    var submitLive = MutableLiveData<String>()

    var pageNum = 1
    var pageSize = 20

    fun getCollegeList(
        collegeName: String,
        provinceId: String,
        batchCode: String,
        subjectCode: String,
    ) {
        // Resetting to 1 before the request makes every new search start from the first page.
        pageNum = 1
        request(
            { YxsApiService.mainService.getVoluntCollegeList(collegeName, provinceId, batchCode, subjectCode, pageNum, pageSize) },
            {
                if (colleges.size > 0) {
                    colleges.clear()
                }
                colleges.addAll(it.data)
                collegeListLive.value = colleges
                if (it.data.isEmpty()) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    // first page loaded, the next request fetches page 2
                    pageNum = 2
                    mState.value = NetState(NetState.showContent)
                }
            },
            {
                // If an earlier search left items in colleges, a failed refresh keeps showing them
                // instead of the error view.
                if (colleges.size == 0) {
                    mState.value = NetState(NetState.showError)
                } else {
                    mState.value = NetState(NetState.showContent)
                }
            }
        )
    }

    fun getCollegeNext(
        collegeName: String,
        provinceId: String,
        batchCode: String,
        subjectCode: String,
    ) {
        request(
            { YxsApiService.mainService.getVoluntCollegeList(collegeName, provinceId, batchCode, subjectCode, pageNum, pageSize) },
            {
                // An empty page leaves pageNum unchanged, so the next call asks for the same page
                // again, and a failure, which is ignored, keeps it too. For example, after the
                // first page pageNum is 2, and a non-empty second page moves it to 3.
                if (it.data.isNotEmpty()) {
                    ++pageNum
                    colleges.addAll(it.data)
                    collegeListLive.value = colleges
                }
            },
            {

            }
        )
    }

    fun getMajor(
        provinceId: String,
        batchCode: String,
        enrollCode: String,
        subjectCode: String,
    ) {
        request(
            { YxsApiService.mainService.getEnrollPlanMajors(provinceId, batchCode, enrollCode, subjectCode) },
            {
                majorList.value = it.data
                if (it.data.isEmpty()) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    mState.value = NetState(NetState.showContent)
                }
            },
            {
                mState.value = NetState(NetState.showError)
            }
        )
    }

    fun addVoluntAndOrder(volunPaper:VolunPaperBean){
        request(
            { YxsApiService.mainService.addVoluntAndOrder(volunPaper) },
            {
                // On success submitLive receives the order number returned in data, while an error
                // sets no state.
                submitLive.value = it.data
            },
            {

            }
        )
    }

}
