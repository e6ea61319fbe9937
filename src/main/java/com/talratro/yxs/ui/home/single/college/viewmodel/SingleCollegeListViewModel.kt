/*
 * Loads a filtered, paged list of colleges for the province stored in preferences and keeps the
 * accumulated rows in colleges, which is posted through college. loadColleges must run first: it
 * always asks for page 1, replaces the list and sets page to 2. loadMoreColleges then asks for
 * page and appends the rows. Only the first load changes the NetState.
 */
package com.talratro.yxs.ui.home.single.college.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.single.SingleCollegeBean

class SingleCollegeListViewModel : BaseViewModel() {
    val collegesLiveData = MutableLiveData<List<SingleCollegeBean>>()
    /**
     * Replaced by each first-page load and extended in place by each further page, and this same
     * list object is what the LiveData holds.
     */
    var colleges = arrayListOf<SingleCollegeBean>()

    /**
     * Next page for loadMoreColleges to request: after loadColleges it is 2, and after two
     * successful more-loads it is 4.
     */
    var page = 1

    var pageSize = 20

    var provinceId: String by PreferenceDelegate("provinceId", "")

    val college: MutableLiveData<List<SingleCollegeBean>>
        get() = collegesLiveData

    fun loadColleges(
        cityId: String,
        collegeName: String,
        collegeType: String,
        eduLevel: String,
        isPublic: String
    ) {
        request(
            {
                YxsApiService.mainService.getSingleCollegeListPage(
                    cityId,
                    collegeName,
                    collegeType,
                    eduLevel,
                    isPublic,
                    1,
                    pageSize,
                    provinceId
                )
            },
            {
                colleges.clear()
                // Clearing first also empties the old list object that was posted earlier; the
                // response list then becomes colleges, so later appends go into it.
                colleges = it.data as ArrayList<SingleCollegeBean>

                college.value = colleges

                // the first page is loaded, the next request fetches page 2
                page = 2

                if (colleges.size == 0) {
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

    fun loadMoreColleges(
        cityId: String,
        collegeName: String,
        collegeType: String,
        eduLevel: String,
        isPublic: String
    ) {
        // The failure block is empty, so a failed request leaves the list, page and state
        // unchanged.
        request(
            {
                YxsApiService.mainService.getSingleCollegeListPage(
                    cityId,
                    collegeName,
                    collegeType,
                    eduLevel,
                    isPublic,
                    page,
                    pageSize,
                    provinceId
                )
            },
            {
                colleges.addAll(it.data)

                college.value = colleges

                // Advanced only on success, so a failed page is asked for again on the next call.
                page++
            },
            {}
        )
    }
}
