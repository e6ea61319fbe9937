/*
 * Loads a college's major score filter options and paged score lists for the province kept in
 * preferences, publishing them through LiveData and switching the shared screen state between
 * empty and content. Fetching the filters first starts the first score page with the first batch,
 * subject and year. Later load-more calls append pages to the same list, tracked by pageNum.
 */
package com.talratro.yxs.ui.home.vip.majorscore

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.majorscore.MajorScoreTypeBean
import com.talratro.yxs.bean.vip.MajorScore

/**
 * 描述: 专业分数viewModel
 */
class MajorScoreViewModel : BaseViewModel() {

    /**
     * Read through the preference delegate under key provinceId and sent with every request below.
     */
    val provinceId by PreferenceDelegate("provinceId", "")

    val majorScoreLiveData = MutableLiveData<List<MajorScore>>()
    val majorTypeLiveData = MutableLiveData<MajorScoreTypeBean>()
    /**
     * Shared buffer: the first-page load clears it, load-more appends to it, and the same list
     * object is posted each time.
     */
    val majorScores = arrayListOf<MajorScore>()

    // 分页page
    var pageNum = 1
    var pageSize = 20

    //院校专业(按专业分)分数
    fun getPriorityMajorScore(collegeId: String, batchCode: String, subjectCode: String, year: String) {
        request(
            { YxsApiService.mainService.getPriorityMajorScores(collegeId, provinceId, batchCode, subjectCode, year, 1, pageSize) },
            {
                majorScores.clear()
                majorScores.addAll(it.data.majorScore)
                if (majorScores.size == 0) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    mState.value = NetState(NetState.showContent)
                }
                majorScoreLiveData.value = majorScores
                // Page 1 was just fetched, so the next load-more asks for page 2.
                pageNum = 2
            },
            {}
        )
    }

    //院校专业(按专业分)分数（加载更多）
    fun getPriorityMajorScoreMore(collegeId: String, batchCode: String, subjectCode: String, year: String) {
        request(
            { YxsApiService.mainService.getPriorityMajorScores(collegeId, provinceId, batchCode, subjectCode, year, pageNum, pageSize) },
            {
                majorScores.addAll(it.data.majorScore)
                // Checks the whole list, so an empty extra page still shows content when earlier
                // pages exist.
                if (majorScores.size == 0) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    mState.value = NetState(NetState.showContent)
                }
                majorScoreLiveData.value = majorScores
                // Advanced only inside this callback, so the next call requests the following
                // page.
                pageNum++
            },
            {}
        )
    }

    //院校专业(按专业分)筛选
    fun getPriorityMajorType(collegeId: String) {
        request(
            { YxsApiService.mainService.getPriorityTypes(collegeId, provinceId) },
            {
                // All three lists must be non-empty because element 0 of each is read below.
                if (it.data.batchTypeList.isNullOrEmpty() || it.data.subjectTypeList.isNullOrEmpty() || it.data.years.isNullOrEmpty()) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    mState.value = NetState(NetState.showContent)
                    majorTypeLiveData.value = it.data
                    this.getPriorityMajorScore(collegeId, it.data.batchTypeList[0].batchCode, it.data.subjectTypeList[0].subjectCode, it.data.years[0])
                }
            },
            {}
        )
    }
}
