package com.talratro.yxs.ui.main

import app.api.YxsApiService
import core.app.main.prefs.PreferenceDelegate
import com.orhanobut.logger.Logger
import com.talratro.lib_common.base.BaseViewModel

class UpdateClickViewModel :BaseViewModel(){

    private val provinceId: String by PreferenceDelegate("provinceId", "")


    fun updateBanner(bannerId: String) {
        request({ YxsApiService.apiHolder.get().updateBanner(bannerId, provinceId) }, { Logger.e("=======") }, {})
    }

    fun updateCollege(collegeId: String, module: String) {
        request({ YxsApiService.apiHolder.get().updateCollege(collegeId, module) }, { Logger.e("=======") }, {})
    }
}
