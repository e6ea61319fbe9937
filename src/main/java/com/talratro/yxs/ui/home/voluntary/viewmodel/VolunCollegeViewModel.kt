/*
 * Holds a college list twice: as LiveData for observers and as a plain ArrayList kept alongside
 * it.
 */
package com.talratro.yxs.ui.home.voluntary.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.yxs.bean.voluntary.VolunCollegeBean

class VolunCollegeViewModel : BaseViewModel() {
    var collegeList = MutableLiveData<List<VolunCollegeBean>>()
    var colleges = ArrayList<VolunCollegeBean>()
}
