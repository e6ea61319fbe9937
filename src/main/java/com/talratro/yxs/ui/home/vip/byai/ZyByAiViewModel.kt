/*
 * Loads a paged list of recommended colleges and lets the user add or remove a college from their
 * volunteer table. Every call goes through request with a success and a failure handler, and
 * results reach observers through LiveData and mState. getAiByCollege must run before
 * getAiByCollegeMore, because it refills the shared colleges list and sets pageIndex to 2. The
 * province comes from stored preferences.
 */
package com.talratro.yxs.ui.home.vip.byai

import androidx.lifecycle.MutableLiveData
import app.util.ToastHelper
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.vip.ZyAiCollegeBean

class ZyByAiViewModel : BaseViewModel() {

    /**
     * 省份编号
     */
    val provinceId by PreferenceDelegate("provinceId", "")

    /**
     * 用户信息
     */
    private var userInfo by PreferenceDelegate("userData", AuthTokenBean())

    /**
     * 院校列表
     */
    val colleges = arrayListOf<ZyAiCollegeBean.DataListBean>()

    /**
     * 院校列表
     */
    var collegesLiveData = MutableLiveData<List<ZyAiCollegeBean.DataListBean>>()

    /**
     * 总长度
     */
    val totalLiveData = MutableLiveData<Int>()

    /**
     * 添加志愿
     */
    val addLiveData = MutableLiveData<Int>()

    /**
     * 删除志愿
     */
    val minusLiveData = MutableLiveData<Int>()


    /**
     * 添加志愿
     */
    fun addByCollege(batchCode: String, collegeId: String, score: Double, position: Int) {
        // On success the same position is posted back so the observer can update that row;
        // failures are ignored.
        request({
            YxsApiService.mainService.addVoluntTable(batchCode, collegeId, score, provinceId, "3")
        }, {
            addLiveData.value = position
        }, {
        })
    }

    /**
     * 删除志愿
     */
    fun minusByCollege(batchCode: String, collegeId: String, score: Double, position: Int) {
        request({
            YxsApiService.mainService.deleteVoluntTable(batchCode, collegeId, score, provinceId, "3")
        }, {
            minusLiveData.value = position
        }, {
        })
    }

    /**
     * 页次
     */
    var pageIndex = 1

    /**
     * 每页个数
     */
    val pageSize = 5


    /**
     * 加载第一页院校
     */
    fun getAiByCollege(score: String, provinceIds: String, collegeTypes: String) {
        // Always requests page 1, whatever pageIndex holds; the stored provinceId and the
        // provinceIds argument are sent separately.
        request({
            YxsApiService.mainService.getPriorityAiColleges(provinceId, score, provinceIds, collegeTypes, 1, pageSize)
        }, {
            // Posted before the empty checks, so an empty result still reports its count.
            totalLiveData.value = it.data.totalCount
            if (it.data.dataList == null) {
                mState.value = NetState(NetState.showEmpty)
            } else {
                if (it.data.dataList.size == 0) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    // The list is cleared only when a non-empty page arrives, so an empty result
                    // keeps the earlier rows.
                    colleges.clear()
                    mState.value = NetState(NetState.showContent)
                    colleges.addAll(it.data.dataList)
                    collegesLiveData.value = colleges
                    if (it.data.dataList.isNotEmpty()) {
                        pageIndex = 2
                    }
                }
                // Reads, changes and reassigns the user so the delegate saves checkScoreFlag; this
                // runs for empty lists too.
                val userBean = userInfo
                userBean.user.checkScoreFlag = it.data.checkScoreFlag
                userInfo = userBean
            }
        }, {
            // Only a first-page failure shows the error state.
            mState.value = NetState(NetState.showError)
        })
    }

    /**
     * 加载更多
     */
    fun getAiByCollegeMore(score: String, provinceIds: String, collegeTypes: String) {
        request({
            YxsApiService.mainService.getPriorityAiColleges(provinceId, score, provinceIds, collegeTypes, pageIndex, pageSize)
        }, {
            colleges.addAll(it.data.dataList)
            collegesLiveData.value = colleges
            // For example, pageIndex is 2 after the first page, and a non-empty page 2 moves it to
            // 3. An empty page leaves it unchanged and shows the end-of-list toast.
            if (it.data.dataList.isNotEmpty()) {
                pageIndex += 1
            } else {
                ToastHelper.showToast(message = "已经到最后一条了")
            }
        }, { _ ->
        })
    }
}
