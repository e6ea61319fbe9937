/*
 * Loads score-line data for the province stored in preferences. loadScorepartInfo fetches the
 * info, sets the first year and first subject as defaults, then calls loadScorepartList, which
 * reads both values with !! and so depends on them being set first. Each list result is kept in
 * scorepartItems and scorepartListLive, and mState shows content, empty or error.
 * selectScorePosition searches scorepartItems for a typed score and posts the matching index to
 * positionData.
 */
package com.talratro.yxs.ui.home.scorepart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseResponse
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.scorepart.ScorepartInfoBean
import com.talratro.yxs.bean.scorepart.ScorepartListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScorepartViewModel : BaseViewModel() {

    /** 省份 id，通过委托读取. */
    private val provinceId by PreferenceDelegate("provinceId", "")

    /**
     * Holds the same list that scorepartItems keeps for plain in-memory searching.
     */
    val scorepartListLive = MutableLiveData<List<ScorepartListBean>>()

    /** 分数线详情. */
    val scorepartInfo = MutableLiveData<ScorepartInfoBean>()

    /** 年份数据. */
    val yearData = MutableLiveData<Int>()

    /** 科目数据. */
    val subjectData = MutableLiveData<ScorepartInfoBean.SubjectTypeListBean>()

    /** 定位数据. */
    val positionData = MutableLiveData<Int>()

    /** 分数线列表数据. */
    var scorepartItems: List<ScorepartListBean> = ArrayList()

    /**
     * Uses to load scorepart list.
     */
    fun loadScorepartList() {
        /* 省份 + 科目 + 年份三个参数获取分数线列表. */
        request(
            { YxsApiService.mainService.getScorepartList(provinceId, subjectData.value!!.subjectCode, yearData.value!!) },
            { it: BaseResponse<List<ScorepartListBean>> ->
                scorepartItems = it.data
                scorepartListLive.value = it.data
                // An empty list still counts as success but shows the empty state rather than
                // content.
                if (it.data.isNotEmpty()) {
                    mState.value = NetState(NetState.showContent)
                } else {
                    mState.value = NetState(NetState.showEmpty)
                }
            },
            { mState.value = NetState(NetState.showError) },
        )
    }

    fun selectScorePosition(scoreText: String) {
        // Text that is not a whole number makes toInt throw before the search starts.
        val inputScore = scoreText.toInt()
        viewModelScope.launch {
            /* 切换到子线程查找分数对应的位置(取最后一个匹配项，没有匹配时为 0). */
            positionData.value = withContext(Dispatchers.IO) {
                val size = scorepartItems.size
                var position = 0
                // The loop does not stop at a match, so the last one wins. For scores 600, 598,
                // 598 and input 598 it posts 2; with no match it posts 0, the same as a match at
                // index 0.
                for (index in 0 until size) {
                    if (inputScore == scorepartItems[index].score) {
                        position = index
                    }
                }
                position
            }
        }
    }

    /**
     * Uses to load scorepart info.
     */
    fun loadScorepartInfo() {
        request(
            { YxsApiService.mainService.getScorepartInfo(provinceId) },
            {
                scorepartInfo.value = it.data
                // These first entries become the defaults that loadScorepartList reads next.
                yearData.value = it.data.years[0]
                subjectData.value = it.data.subjectTypeList[0]
                /* 再请求一次分数线列表(根据默认的科目+年份). */
                loadScorepartList()
            },
            { mState.value = NetState(NetState.showError) },
        )
    }

    /**
     * Returns the same LiveData instance as scorepartInfo, not a copy.
     */
    fun getScorepartInfoData(): MutableLiveData<ScorepartInfoBean> = scorepartInfo

}
