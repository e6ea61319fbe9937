/*
 * Shows the provinces from ProvinceViewModel in a four-column grid and hands the chosen one to
 * BiunUserActivity. The state layout starts in loading. Each list the view model posts rebuilds
 * the adapter, whose click handler forwards only provinces marked open.
 */
package com.talratro.yxs.ui.home.biunique

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.ProvinceBean
import com.talratro.yxs.ui.splash.province.ProvinceAdapter
import com.talratro.yxs.ui.splash.province.ProvinceViewModel
import kotlinx.android.synthetic.main.activity_user_province.*

class BiunProvinceActivity : BaseVMActivity() {

    private lateinit var viewModel: ProvinceViewModel

    override fun getLayout(): Int {
        return R.layout.activity_user_province
    }

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "选择生源地")
        viewModel = createViewModel()
        state = StateLayoutBinder.bind(flexlayout)
        state!!.apply {
            // fetchProvinces is called only from this refresh callback in this class, so loading
            // depends on the state layout invoking it.
            onRefresh { viewModel.fetchProvinces() }
            showLoading()
        }
        viewModel.provinceLiveData.observe(this, Observer { provinces ->
            val provinceAdapter = ProvinceAdapter(provinces as MutableList<ProvinceBean>)
            // Each emission replaces both the layout manager and the adapter, so a refetch redraws
            // the grid from scratch.
            recycler_province.apply {
                layoutManager = GridLayoutManager(this@BiunProvinceActivity, 4)
                adapter = provinceAdapter
            }
            provinceAdapter.setOnItemClickListener { _, _, position ->
                if (provinces[position].isOpen) {
                    // The chosen ProvinceBean travels as the "province" extra, which
                    // BiunUserActivity reads in init and onNewIntent. Finishing removes the picker
                    // from the back stack.
                    Intent(this@BiunProvinceActivity, BiunUserActivity::class.java).apply {
                        putExtra("province", provinces[position])
                    }.let {
                        startActivity(it)
                        finish()
                    }
                } else {
                    toast("该省份在未开通")
                }
            }
        })
    }
}
