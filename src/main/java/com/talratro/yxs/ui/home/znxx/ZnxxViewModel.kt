/*
 * Loads enrollment-analysis data for the stored province and the user's subject code, and
 * publishes it through LiveData and mState. getZnxxResult fetches the overall result.
 * getZnxxCollege loads the first page of a college list, and getCollegeNext appends later pages.
 * The two share page and colleges, so getZnxxCollege has to run first for paging to start at page
 * 2. Each method passes request three lambdas: the call, a success handler and a failure handler.
 */
package com.talratro.yxs.ui.home.znxx

import androidx.lifecycle.MutableLiveData

import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.znxx.ZnxxCollegeBean
import com.talratro.yxs.bean.znxx.ZnxxResultBean

import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate

class ZnxxViewModel : BaseViewModel() {

    val provinceId by PreferenceDelegate("provinceId", "")
    val userData by PreferenceDelegate("userData", AuthTokenBean())

    var resultLiveData = MutableLiveData<ZnxxResultBean>()

    var page = 1
    var pageSize = 20

    /**
     * The same list object is posted to collegesLiveData each time, so observers get the
     * accumulated list rather than a copy.
     */
    var colleges = mutableListOf<ZnxxCollegeBean>()
    var collegesLiveData = MutableLiveData<List<ZnxxCollegeBean>>()


    fun getZnxxCollege(batchCode: String, level: String, score: Int) {
        // userData.user must be non-null, here and in the other two methods, or they throw before
        // any request is made.
        val subjectCode = userData.user!!.subjectCode
        request(
            {
                // page is reset inside the call block, so a reload always asks for page 1,
                // whatever page the paging had reached.
                page = 1
                YxsApiService.mainService.getEnrollAnalyseColleges(
                    batchCode,
                    level,
                    provinceId,
                    score,
                    subjectCode,
                    page,
                    pageSize
                )
            },
            {
                // Earlier results are replaced rather than appended to, so a reload never
                // duplicates entries.
                if (colleges.size > 0) {
                    colleges.clear()
                }
                colleges.addAll(it.data)
                collegesLiveData.value = colleges
                if (it.data.isEmpty()) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    // first page loaded, the next request fetches page 2
                    page =2
                    mState.value = NetState(NetState.showContent)
                }
            },
            {
                // If an earlier load left colleges in the list, a failed reload keeps showing
                // content instead of the error state.
                if (colleges.size == 0) {
                    mState.value = NetState(NetState.showError)
                } else {
                    mState.value = NetState(NetState.showContent)
                }
            }
        )
    }

    fun getCollegeNext(batchCode: String, level: String, score: Int) {
        val subjectCode = userData.user!!.subjectCode
        request(
            {
                YxsApiService.mainService.getEnrollAnalyseColleges(
                    batchCode,
                    level,
                    provinceId,
                    score,
                    subjectCode,
                    page,
                    pageSize
                )
            },
            {
                // page advances only after a non-empty page. Starting at 2, a non-empty page moves
                // it to 3. An empty page leaves it at 2 and adds nothing. A failure runs the empty
                // handler and changes neither page nor colleges.
                if (it.data.isNotEmpty()) {
                    page += 1
                    colleges.addAll(it.data)
                    collegesLiveData.value = colleges
                }
            },
            {}
        )
    }

    fun getZnxxResult(score: Int) {
        val subjectCode = userData.user!!.subjectCode
        request(
            { YxsApiService.mainService.executeEnrollAnalyse(provinceId, score, subjectCode) },
            {
                // A null data field is shown as the empty state, not as an error.
                if (it.data == null) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    resultLiveData.value = it.data
                    mState.value = NetState(NetState.showContent)
                }
            },
            {
                mState.value = NetState(NetState.showError)
            }
        )
    }
}
