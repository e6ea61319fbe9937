/*
 * Shows a screen with a fixed title that holds one list of majors. init sets the title bar and
 * adds a MajorListFragment, created with the argument "Z", into the fl_content container.
 */
package com.talratro.yxs.ui.home.single.college

import android.os.Bundle
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.ui.home.major.fragment.MajorListFragment
import kotlinx.android.synthetic.main.activity_single_major.*

class SingleMajorActivity : BaseVMActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_single_major
    }

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "招生专业")
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fl_content, MajorListFragment.newInstance("Z"))
            commit()
        }
    }
}
