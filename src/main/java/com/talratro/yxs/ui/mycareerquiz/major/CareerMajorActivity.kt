/*
 * Shows recommended majors: it reads a path and type from the launching intent, asks the view
 * model to load majors for them, and fills a vertical list when the view model's live data emits.
 */
package com.talratro.yxs.ui.mycareerquiz.major

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.careerquiz.CareerMajorBean
import kotlinx.android.synthetic.main.activity_career_major.*

/**
 * 功能：推荐专业
 */
class CareerMajorActivity:BaseVMActivity() {

    lateinit var type:String
    lateinit var path:String
    lateinit var viewModel: CareerMajorViewModel
    override fun getLayout(): Int {
        return R.layout.activity_career_major
    }

    override fun init(savedInstanceState: Bundle?) {
        // Both extras must be present, because a missing one throws here before any view is set
        // up.
        path=intent.getStringExtra("path")!!
        type=intent.getStringExtra("type")!!
        initTitleBar(toolbar,"推荐专业")
        recycler_career.layoutManager=
            LinearLayoutManager(this)
        // also wires the view model's error and state updates to this activity
        viewModel=createViewModel()
        viewModel.loadMajors(path, type)
        // Each emission replaces the adapter with a new one built from the latest list, instead of
        // updating the existing adapter.
        viewModel.careerMajors.observe(this){
            recycler_career.adapter=CareerMajorAdapter(it as MutableList<CareerMajorBean>)
        }

    }
}
