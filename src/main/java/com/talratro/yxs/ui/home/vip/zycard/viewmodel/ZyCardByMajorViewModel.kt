/*
 * Loads a paged list of college entries for volunteer type "2" and keeps them in one growing list,
 * using the stored province id and the user's subject code. getCardList starts over from page 1
 * and sets the view state, and getCardListMore appends the page held in pageIndex. Both publish
 * the same shared list through cardListLiveData. minusByMajor sends a delete request and reports
 * the college id once it succeeds.
 */
package com.talratro.yxs.ui.home.vip.zycard.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.vip.ZyCollegeNodeBean

class ZyCardByMajorViewModel : BaseViewModel() {

    private val provinceIdStore = PreferenceDelegate("provinceId", "")

    private val userDataStore = PreferenceDelegate("userData", AuthTokenBean())

    val provinceId: String by provinceIdStore

    var userData: AuthTokenBean by userDataStore

    /**
     * Next page for getCardListMore to request; getCardList resets it to 2 after a non-empty first
     * page.
     */
    private var pageIndex = 1

    private val pageSize = 5

    private val cardListLiveData = MutableLiveData<List<ZyCollegeNodeBean>>()

    /**
     * This list object is both returned by getCardItems and set into cardListLiveData, so
     * observers hold a list that later loads mutate.
     */
    private val cardItems = arrayListOf<ZyCollegeNodeBean>()

    /**
     * Always requests page 1, whatever pageIndex holds; a null or empty result shows the empty
     * state but leaves cardItems untouched.
     */
    fun getCardList() {
        request(
            block = {
                YxsApiService.mainService.getVoluntTableColleges(
                    provinceId =  provinceId,
                    subjectCode = userData.user.subjectCode,
                    voluntType = "2",
                    pageIndex = 1,
                    rows = pageSize
                )
            },
            success = {
                val dataList = it.data.dataList
                if (dataList == null){
                    mState.value = NetState(NetState.showEmpty)
                }else if (dataList.isEmpty()){
                    mState.value = NetState(NetState.showEmpty)
                }else{
                    // Clearing first makes a reload replace the old items instead of appending to
                    // them.
                    cardItems.clear()
                    mState.value = NetState(NetState.showContent)
                    for (item in dataList){
                        // Every loaded item starts collapsed.
                        item.isExpanded = false
                    }
                    cardItems.addAll(dataList)
                    cardListLiveData.value = cardItems
                    // the first page is loaded, so the next request asks for page 2
                    if (dataList.isNotEmpty()){
                        pageIndex = 2
                    }

                }




            },

            error = {
                mState.value = NetState(NetState.showError)
            }

        )
    }
    /**
     * A null page is ignored and errors leave the view state as it was; pageIndex only advances on
     * a non-empty page. For example, after page 3 comes back empty, the next call asks for page 3
     * again.
     */
    fun getCardListMore() {
        request(
            block = {
                YxsApiService.mainService.getVoluntTableColleges(
                    provinceId =  provinceId,
                    subjectCode = userData.user.subjectCode,
                    voluntType = "2",
                    pageIndex = pageIndex,
                    rows = pageSize
                )
            },
            success = {
                if (it.data.dataList == null) return@request
                for (item in it.data.dataList){
                    item.isExpanded = false
                }
                cardItems.addAll(it.data.dataList)
                cardListLiveData.value = cardItems
                if (it.data.dataList.isNotEmpty()){
                    pageIndex++
                }
            },

            error = {

            }

        )
    }

    fun getCardItems(): ArrayList<ZyCollegeNodeBean> {
        return cardItems
    }

    fun getCardListLiveData(): MutableLiveData<List<ZyCollegeNodeBean>> {
        return cardListLiveData
    }

    /**
     * Holds the id of the college whose entry minusByMajor last deleted.
     */
    private val collegeIdLiveData = MutableLiveData<String>()

    fun getCollegeIdLiveData(): MutableLiveData<String> {
        return collegeIdLiveData
    }

    /**
     * Sends an empty major name; the college id is posted only on success, and failures are
     * ignored.
     */
    fun minusByMajor(batchCode: String,collegeId: String){
        request({
            //删除院校下专业
            YxsApiService.mainService.deleteVoluntTableByMajor(batchCode = batchCode,collegeId = collegeId,majorName = "",
                provinceId = provinceId,voluntType = "2")
        },{
            collegeIdLiveData.value = collegeId
        },{

        })
    }
}
