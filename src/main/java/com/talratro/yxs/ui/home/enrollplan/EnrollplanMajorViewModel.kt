/*
 * Loads the enrollment plan filter options for a college in the stored province, picks the first
 * option of each kind, then fetches the majors that match the current selection. getZsjhType must
 * succeed before getZsjhMajor is called, because getZsjhMajor reads the batch, enroll-code and
 * subject selections with `!!` and throws if any is still unset. Both requests report their
 * outcome through `mState` as empty, content or error. The getters hand out the mutable LiveData
 * objects themselves, so a screen can observe them and also write a new choice.
 */
package com.talratro.yxs.ui.home.enrollplan

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.enrollplan.EnrollplanMajorBean
import com.talratro.yxs.bean.enrollplan.EnrollplanTypeBean

class EnrollplanMajorViewModel : BaseViewModel() {
    /**
     * Read from and written to preferences under the key "provinceId". Both requests send the
     * value current at call time.
     */
    var provinceId:String by PreferenceDelegate("provinceId","")
    private var typeData: MutableLiveData<EnrollplanTypeBean> =
        MutableLiveData<EnrollplanTypeBean>()
    /**
     * Together with `enrollData` and `subjectData`, this holds the current filter selection.
     * getZsjhMajor sends exactly these three codes.
     */
    private var  batchData: MutableLiveData<EnrollplanTypeBean.BatchTypeListBean> =
        MutableLiveData<EnrollplanTypeBean.BatchTypeListBean>()
    private var   enrollData: MutableLiveData<EnrollplanTypeBean.EnrollCodeListBean> =
        MutableLiveData<EnrollplanTypeBean.EnrollCodeListBean>()
    private var   subjectData: MutableLiveData<EnrollplanTypeBean.SubjectTypeListBean> =
        MutableLiveData<EnrollplanTypeBean.SubjectTypeListBean>()
    private var    majorData: MutableLiveData<List<EnrollplanMajorBean>> =
        MutableLiveData<List<EnrollplanMajorBean>>()

    fun getBatchData(): MutableLiveData<EnrollplanTypeBean.BatchTypeListBean>{
        return batchData
    }
    fun getEnrollData(): MutableLiveData<EnrollplanTypeBean.EnrollCodeListBean>{
        return enrollData
    }
    fun getSubjectData(): MutableLiveData<EnrollplanTypeBean.SubjectTypeListBean>{
        return subjectData
    }
    /**
     * If a selection is unset, the `!!` in the request block throws. A successful call with no
     * majors switches the state to empty.
     */
    fun getZsjhMajor() {
        request(
            {
                YxsApiService.mainService.getEnrollPlanMajors(
                    provinceId,
                    batchData.value!!.batchCode,
                    enrollData.value!!.enrollCode,
                    subjectData.value!!.subjectCode,
                    )
            }, {
                // This is assigned even when the list is empty, so an earlier result is replaced
                // rather than left on screen.
                majorData.value = it.data
                mState.value = if (it.data.isEmpty()) {
                    NetState(NetState.showEmpty)
                } else {
                    NetState(NetState.showContent)
                }
            },
            {
                mState.value = NetState(NetState.showError)
            }
        )
    }
    fun getMajorData(): MutableLiveData<List<EnrollplanMajorBean>>{
        return majorData
    }
    /**
     * All three option lists must be non-empty. If any is null or empty, only the state changes,
     * and the previous options and selections stay as they were.
     */
    fun getZsjhType(collegeId: String) {
        request(
            {
                YxsApiService.mainService.getEnrollTypes(collegeId,provinceId)
            }, {
                if (it.data == null || it.data.batchTypeList.isNullOrEmpty() || it.data.enrollCodeList.isNullOrEmpty()
                    || it.data.subjectTypeList.isNullOrEmpty()) {
                    mState.value = NetState(NetState.showEmpty)
                } else {
                    typeData.value = it.data
                    // preselect the first batch, enroll code and subject type
                    batchData.value = it.data.batchTypeList[0]
                    enrollData.value = it.data.enrollCodeList[0]
                    subjectData.value = it.data.subjectTypeList[0]
                    mState.value = NetState(NetState.showContent)
                }
            },
            {
                mState.value = NetState(NetState.showError)
            }
        )
    }
    fun getTypeData(): MutableLiveData<EnrollplanTypeBean>{
        return typeData
    }
}
