/*
 * Loads college rank data for a screen, publishes it through LiveData, and reports the load status
 * through mState from BaseViewModel. loadRankBoard fetches up to 100 board entries for one
 * category as a single page, and loadRankList fetches the rank list. In both, null data maps to
 * showEmpty and a failed request maps to showError.
 */
package com.talratro.yxs.ui.home.collegerank.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.collegerank.CollegeRankBoardBean
import com.talratro.yxs.bean.collegerank.CollegeRankListBean
import app.api.YxsApiService

/**
 * The collegerank Board list view model.
 *
 */
class CollegeRankBoardViewModel : BaseViewModel() {

    val rankListData = MutableLiveData<CollegeRankListBean>()

    val boardData = MutableLiveData<List<CollegeRankBoardBean>?>()

    fun loadRankBoard(categoryId: String) {
        request(
            { YxsApiService.mainService.getRankBoardList(categoryId, 1, 100) },
            {
                if (it.data != null) {
                    // boardData is set before the state is chosen, so an empty list is still
                    // published alongside showEmpty.
                    boardData.value = it.data
                    if (it.data.isNotEmpty()) {
                        this.mState.value = NetState(NetState.showContent)
                    } else {
                        this.mState.value = NetState(NetState.showEmpty)
                    }
                } else {
                    // Null data leaves boardData unchanged, so observers keep whatever board they
                    // last received.
                    mState.value = NetState(NetState.showEmpty)
                }
            },
            {
                mState.value = NetState(NetState.showError)
            }
        )
    }

    fun loadRankList() {
        request(
            { YxsApiService.mainService.getCollegeRankList() },
            {
                if (it.data == null) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    // The state switches to content before rankListData is set, and null data
                    // leaves the previous value in place.
                    mState.value = NetState(NetState.showContent)
                    rankListData.value = it.data
                }
            },
            {
                mState.value = NetState(NetState.showError)
            }
        )
    }
}
