/*
 * Searches enroll colleges by name for the stored province and pages the results into collegeList,
 * which colleges publishes. loadCollegeList starts a new search from page 1 and remembers the
 * name. loadMoreColleges then requests further pages with that same name and pageIndex.
 */
package com.talratro.yxs.ui.common.college

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.common.CollegeWithTitleBean

class CollegeWithTitleViewModel : BaseViewModel() {

    val colleges = MutableLiveData<List<CollegeWithTitleBean>>()
    val collegeList = mutableListOf<CollegeWithTitleBean>()
    val provinceId: String by PreferenceDelegate("provinceId", "")
    var pageIndex = 1
    val pageSize = 20
    /**
     * Only loadCollegeList sets this, so until it runs, loadMoreColleges searches with an empty
     * name.
     */
    var collegeName = ""
        private set

    fun loadCollegeList(collegeName: String) {
        this.collegeName = collegeName
        // This is reset before the request so that a new search starts at page 1 even after
        // earlier paging.
        pageIndex = 1
        request(
            {
                YxsApiService.mainService
                    .getEnrollCollegeList(collegeName, provinceId, pageIndex, pageSize)
            },
            {
                // The old results are cleared even when the new page is empty, so an empty search
                // shows no earlier colleges.
                if (collegeList.size > 0) {
                    collegeList.clear()
                }
                collegeList.addAll(it.data)
                colleges.value = collegeList
                if (it.data.isEmpty()) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    // page 1 is loaded, the next request asks for page 2
                    pageIndex = 2
                    mState.value = NetState(NetState.showContent)
                }
            },
            {
                // On failure, the error state is shown only when the list is empty. Otherwise the
                // existing colleges stay shown as content.
                if (collegeList.size == 0) {
                    mState.value = NetState(NetState.showError)
                } else {
                    mState.value = NetState(NetState.showContent)
                }
            }
        )
    }

    fun loadMoreColleges() {
        request(
            {
                YxsApiService.mainService
                    .getEnrollCollegeList(collegeName, provinceId, pageIndex, pageSize)
            },
            {
                // An empty page leaves pageIndex and the list as they are, and a failed request
                // changes nothing either.
                if (it.data.isNotEmpty()) {
                    pageIndex += 1
                    collegeList.addAll(it.data)
                    colleges.value = collegeList
                }
            },
            {}
        )
    }

}
