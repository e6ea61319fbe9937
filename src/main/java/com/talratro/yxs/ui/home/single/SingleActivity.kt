package com.talratro.yxs.ui.home.single

import android.os.Bundle
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R

class SingleActivity : BaseVMActivity() {

    /**
     * Overrides the base class's layout hook to give this screen the activity_single layout
     * resource.
     */
    override fun getLayout(): Int = R.layout.activity_single

    override fun init(bundle: Bundle?) {
    }
}
