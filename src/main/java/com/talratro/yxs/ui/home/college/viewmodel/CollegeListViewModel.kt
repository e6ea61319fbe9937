/*
 * Loads a paged list of colleges matching province, name, type, ownership and education filters
 * and exposes the accumulated pages through collegesLiveData. loadColleges restarts at page 1 and
 * replaces the list; loadMoreColleges appends later pages using the shared page counter, so it
 * needs a prior first load with the same filters.
 */
package com.talratro.yxs.ui.home.college.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.college.CollegeBean

class CollegeListViewModel : BaseViewModel() {
    var page = 0
    val pageSize = 20
    val collegesLiveData = MutableLiveData<List<CollegeBean>>()
    var colleges = ArrayList<CollegeBean>()

    /**
     * Province id read through PreferenceDelegate under key provinceId, empty by default; it is
     * the first query argument of every request.
     */
    val adProvinceId: String by PreferenceDelegate("provinceId", "")

    fun loadColleges(
        provinceIds: String,
        name: String,
        collegeTypes: String,
        isPublic: String,
        eduLevel: String
    ) {
        page = 1
        request(
            {
                // queryColleges takes eduLevel before isPublic, the reverse of this method's
                // parameter order.
                YxsApiService.mainService.queryColleges(
                    adProvinceId,
                    provinceIds,
                    name,
                    collegeTypes,
                    eduLevel,
                    isPublic,
                    page,
                    pageSize
                )
            },
            {
                // An empty first page shows the empty state and leaves page at 1 and the existing
                // list untouched.
                if (it.data.isEmpty()) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    // Page 1 is loaded, so the next loadMoreColleges asks for page 2.
                    page = 2
                    colleges.clear()
                    colleges = it.data as ArrayList<CollegeBean>
                    collegesLiveData.value = colleges
                    mState.value = NetState(NetState.showContent)

                }
            },
            {
                mState.value = NetState(NetState.showError)
            })
    }

    fun loadMoreColleges(
        provinceIds: String,
        name: String,
        collegeTypes: String,
        isPublic: String,
        eduLevel: String
    ) {
        request(
            {
                YxsApiService.mainService.queryColleges(
                    adProvinceId,
                    provinceIds,
                    name,
                    collegeTypes,
                    eduLevel,
                    isPublic,
                    page,
                    pageSize
                )
            },
            {

                // After loadColleges page is 2; a non-empty reply advances it to 3. An empty reply
                // or a failure changes neither page nor list, so the next call requests the same
                // page again.
                if (it.data.isNotEmpty()) {
                    page++
                    colleges.addAll(it.data)
                    collegesLiveData.value = colleges

                }
            },
            {
            })

    }
}
