/*
 * Shows the activity_user_ruler layout, adding no setup beyond the base activity.
 */
package com.talratro.yxs.ui.mine

import android.os.Bundle

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R

class UserRulerActivity : BaseVMActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_user_ruler
    }

    override fun init(savedInstanceState: Bundle?) {

    }


}
