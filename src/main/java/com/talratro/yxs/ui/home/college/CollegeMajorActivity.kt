/*
 * Lists the majors a college offers. The id from the intent goes to a view model whose majors live
 * data fills the list. Errors are toasted, and state changes drive a state layout wrapped around
 * that same list.
 */
package com.talratro.yxs.ui.home.college

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.college.CollegeMajorBean
import com.talratro.yxs.ui.home.college.adapter.CollegeMajorAdapter
import com.talratro.yxs.ui.home.college.viewmodel.CollegeMajorViewModel

import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.util.NetStateHandler

class CollegeMajorActivity : BaseVMActivity() {

    private lateinit var viewModel: CollegeMajorViewModel

    /**
     * Empty until init reads the extra, and kept as a field for the refresh callback.
     */
    private var collegeId: String = ""

    override fun getLayout() = R.layout.activity_college_major
    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(findViewById<Toolbar>(R.id.toolbar), "开设专业")

        // A missing extra becomes an empty string rather than null.
        collegeId = intent.getStringExtra("collegeId") ?: ""
        viewModel = ViewModelProvider(this).get(CollegeMajorViewModel::class.java).apply {
            mException.observe(this@CollegeMajorActivity, Observer {
                toastMessage(it)
                onError(it)
            })
            mState.observe(this@CollegeMajorActivity, Observer {
                state?.let {sl ->
                    NetStateHandler.updateState(it, sl)
                }
            })
        }

        val contentView = findViewById<RecyclerView>(R.id.recycler_major)
        state = StateLayoutBinder.bind(contentView)
        // Majors load only through this refresh callback.
        state!!.onRefresh { viewModel.loadMajors(collegeId) }
        state!!.showLoading()


        viewModel.majors.observe(this, Observer<CollegeMajorBean> {

            // Each emission builds a new layout manager and adapter from majorCategoryList,
            // replacing any list shown before.
            findViewById<RecyclerView>(R.id.recycler_major).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.recycler_major).adapter = CollegeMajorAdapter(it.majorCategoryList)

        })

    }

}
