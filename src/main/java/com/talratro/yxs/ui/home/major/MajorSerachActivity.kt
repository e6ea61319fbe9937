/*
 * Shows the activity_major_serach layout and does nothing in init.
 */
package com.talratro.yxs.ui.home.major

import android.os.Bundle
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R

class MajorSerachActivity :BaseVMActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_major_serach
    }

    override fun init(savedInstanceState: Bundle?) {
    }
}
