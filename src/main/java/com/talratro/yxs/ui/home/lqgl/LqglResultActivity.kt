/*
 * Shows admission-probability rows for the score and college id passed in as extras.
 * LqglViewModel.loadLqgl is registered as the state layout's refresh action. Each lqglData
 * emission is rendered by a freshly built LqglAdapter.
 */
package com.talratro.yxs.ui.home.lqgl

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.lqgl.LqglBean
import kotlinx.android.synthetic.main.activity_lqgl_result.*

class LqglResultActivity : BaseVMActivity() {
    private var collegeId=""
    private var score=0

    fun getCollegeId(): String {
        return collegeId
    }

    fun getScore(): Int {
        return score
    }

    private lateinit var viewModel: LqglViewModel

    fun getViewModel(): LqglViewModel {
        return viewModel
    }

    override fun init(savedInstanceState: Bundle?) {
        // A missing score extra gives 0, and a missing collegeId extra gives "".
        score=intent.getIntExtra("score",0)
        collegeId=intent.getStringExtra("collegeId")?:""
        initTitleBar(toolbar, "查看录取概率")
        viewModel=createViewModel<LqglViewModel>()
        state = StateLayoutBinder.bind(recycler_lqgl)
        val stateLayout = state!!
        stateLayout.onRefresh {
            viewModel.loadLqgl(collegeId,score)
        }
        stateLayout.showLoading()
        viewModel.lqglData.observe(this, Observer {
            // Each emission builds a new adapter and layout manager rather than updating the
            // existing ones; a null list is passed through as-is.
            val adapter= LqglAdapter(it as MutableList<LqglBean>?)
            recycler_lqgl.layoutManager=LinearLayoutManager(this)
            recycler_lqgl.adapter=adapter
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_lqgl_result
    }
}
