/*
 * Fragment that only inflates its layout; init is empty, so nothing is loaded or bound.
 */
package com.talratro.yxs.ui.main.xywx

import android.os.Bundle
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R

class Xywx2Fragment : BaseVMFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_xywx2

    override fun init(savedInstanceState: Bundle?) {
    }
}
