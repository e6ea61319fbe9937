/*
 * Runs paged college and major searches through YxsApiService, keeps the results in LiveData, and
 * reports screen state through mState. Colleges and majors each have their own backing list and
 * next-page counter and share no state. A search call fetches page 1 and replaces its list. The
 * matching load-more call fetches the counter's page and appends to that list, so a search should
 * run first.
 */
package com.talratro.yxs.ui.home.serach.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.serach.SerachCollegeBean
import com.talratro.yxs.bean.serach.SerachMajorBean

class SerachViewModel : BaseViewModel() {
    val collegesLiveData = MutableLiveData<List<SerachCollegeBean>>()
    val majorsLiveData = MutableLiveData<List<SerachMajorBean>>()

    private val colleges = mutableListOf<SerachCollegeBean>()
    /**
     * Starts at 2 because page 1 always comes from searchColleges, and it only advances after a
     * successful load-more.
     */
    private var collegePage = 2
    private val majors = mutableListOf<SerachMajorBean>()
    private var majorPage = 2
    private val pageSize = 20

    fun searchColleges(collegeName: String) {
        request(
            { YxsApiService.mainService.searchCollegesPaged(collegeName, 1, pageSize) },
            success = { result ->
                if (result.data.isEmpty()) {
                    // An empty first page sets the empty state but leaves the earlier results and
                    // collegesLiveData as they were.
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    mState.value = NetState(NetState.showContent)
                    colleges.clear()
                    colleges.addAll(result.data)
                    collegePage = 2
                    // Each time, the LiveData gets the same mutable list instance, so observers
                    // hold one object that later loads keep growing.
                    collegesLiveData.value = colleges
                }
            },
            error = {
                mState.value = NetState(NetState.showError)
            }
        )
    }

    /** Loads the next page of colleges and appends it to the current results; errors are ignored. */
    fun loadMoreColleges(collegeName: String) {
        // Appends to whatever the last successful search stored, and the name passed here is not
        // checked against that search. Unlike loadMoreMajors, it never changes mState.
        request(
            { YxsApiService.mainService.searchCollegesPaged(collegeName, collegePage, pageSize) },
            success = { result ->
                colleges.addAll(result.data)
                collegesLiveData.value = colleges
                collegePage++
            },
            error = { }
        )
    }

    fun searchMajors(majorName: String) {
        request(
            { YxsApiService.mainService.searchMajorsPaged(majorName, 1, pageSize) },
            success = { result ->
                if(result.data.isEmpty()){
                    mState.value = NetState(NetState.showEmpty)
                }else{
                    mState.value = NetState(NetState.showContent)
                    majors.clear()
                    majors.addAll(result.data)
                    // Reset so the next loadMoreMajors asks for page 2, right after the fresh page
                    // 1.
                    majorPage = 2
                    majorsLiveData.value = majors
                }
            },
            error = {
                mState.value = NetState(NetState.showError)
            }
        )
    }

    /** Loads the next page of majors and appends it to the current results; errors are ignored. */
    fun loadMoreMajors(majorName: String) {
        // A failed request leaves majorPage unchanged, so the next call asks for the same page
        // again.
        request(
            { YxsApiService.mainService.searchMajorsPaged(majorName, majorPage, pageSize) },
            success = { result ->
                mState.value = NetState(NetState.showContent)
                majors.addAll(result.data)
                majorsLiveData.value = majors
                majorPage++
            },
            error = { }
        )
    }
}
