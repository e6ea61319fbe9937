/*
 * Reports banner and college clicks to the server without waiting on the result: success only
 * writes a log line and failure is ignored.
 */
package com.talratro.yxs.ui.main

import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.orhanobut.logger.Logger
import com.talratro.lib_common.base.BaseViewModel

class UpdateClickViewModel :BaseViewModel(){

    /**
     * Empty until a login has saved the "provinceId" key.
     */
    private val provinceId: String by PreferenceDelegate("provinceId", "")


    fun updateBanner(bannerId: String) {
        request({ YxsApiService.mainService.updateBanner(bannerId, provinceId) }, { Logger.e("=======") }, {})
    }

    fun updateCollege(collegeId: String, module: String) {
        request({ YxsApiService.mainService.updateCollege(collegeId, module) }, { Logger.e("=======") }, {})
    }
}
