/*
 * Shows the provinces that ProvinceViewModel loads as a four-column grid and moves on to
 * VolunUserActivity with the tapped province, but only if that province is open. A state layout
 * shows loading until data arrives, and its refresh action asks the view model to fetch again.
 * mState updates drive that layout, and errors are toasted and passed to onError. Each emission of
 * provinceLiveData builds a fresh adapter over the new list.
 */
package com.talratro.yxs.ui.home.voluntary

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.ProvinceBean
import com.talratro.yxs.ui.splash.province.ProvinceAdapter
import com.talratro.yxs.ui.splash.province.ProvinceViewModel
import kotlinx.android.synthetic.main.activity_user_province.*

class VolunProvinceActivity : BaseVMActivity() {

    private lateinit var viewModel: ProvinceViewModel

    override fun getLayout(): Int = R.layout.activity_user_province

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "选择生源地")

        viewModel = ViewModelProvider(this).get(ProvinceViewModel::class.java)
        viewModel.mException.observe(this, Observer {
            toastMessage(it)
            onError(it)
        })
        // state is bound only after this observer is registered, so any update arriving before
        // binding is skipped by the null check.
        viewModel.mState.observe(this, Observer {
            state?.let { stateLayout ->
                NetStateHandler.updateState(it, stateLayout)
            }
        })

        state = StateLayoutBinder.bind(flexlayout)
        // The retry action refetches the province list through the view model.
        state!!.onRefresh {
            viewModel.fetchProvinces()
        }
        state!!.showLoading()

        // The adapter and layout manager are recreated on every emission, so a refreshed list
        // replaces the grid instead of being merged into it.
        viewModel.provinceLiveData.observe(this, Observer { provinces ->
            val adapter = ProvinceAdapter(provinces as MutableList<ProvinceBean>)
            recycler_province.layoutManager = GridLayoutManager(this@VolunProvinceActivity, 4)
            recycler_province.adapter = adapter
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Closed provinces only show a toast and keep the user on this screen.
                    if (provinces[position].isOpen) {
                        val intent = Intent(this@VolunProvinceActivity, VolunUserActivity::class.java)
                        intent.putExtra("province", provinces[position])
                        startActivity(intent)
                        // Finishing removes the picker, so going back from VolunUserActivity does
                        // not return here.
                        finish()
                    } else {
                        toast("该省份在未开通")
                    }
                }
            })
        })
    }
}
