/*
 * Shows the enrollment-plan majors of one college, filtered by batch, enrollment code and subject
 * type. Type data from the view model builds three selection dialogs, which open from the filter
 * bars. Picking an item writes it into the matching view model LiveData. That LiveData's observer
 * updates the bar label and requests the majors again. Each majors result fills the list, and
 * tapping a row opens the detail screen for that major.
 */
package com.talratro.yxs.ui.home.enrollplan

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollplan.EnrollplanMajorBean
import com.talratro.yxs.bean.enrollplan.EnrollplanTypeBean
import com.talratro.yxs.bean.enrollplan.EnrollplanTypeBean.BatchTypeListBean
import com.talratro.yxs.bean.enrollplan.EnrollplanTypeBean.EnrollCodeListBean
import com.talratro.yxs.bean.enrollplan.EnrollplanTypeBean.SubjectTypeListBean
import com.talratro.yxs.ui.home.enrollplan.adapter.BatchTopDialogAdapter
import com.talratro.yxs.ui.home.enrollplan.adapter.EnrollTopDialogAdapter
import com.talratro.yxs.ui.home.enrollplan.adapter.EnrollplanMajorAdapter
import com.talratro.yxs.ui.home.enrollplan.adapter.SubjectTopDialogAdapter

import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.util.NetStateHandler
import app.ui.ids.widget.dialog.OnSelectListener
import app.ui.ids.widget.dialog.SelectDialog

import kotlinx.android.synthetic.main.activity_enrollplan_major_list.*

/**
 * 说明：招生计划专业列表
 */
class EnrollplanMajorListActivity : BaseVMActivity() {

    private lateinit var viewModel: EnrollplanMajorViewModel

    // These three dialogs are created only in setupDialogs, so they stay uninitialized until type
    // data arrives; onDestroy checks for that.
    private lateinit var batchDialog: SelectDialog<BatchTypeListBean>

    private lateinit var enrollDialog: SelectDialog<EnrollCodeListBean>

    private lateinit var subjectDialog: SelectDialog<SubjectTypeListBean>

    private lateinit var adapter: EnrollplanMajorAdapter

    // Runs on every type-data emission, so the dialogs and their listeners are replaced each time
    // rather than added to.
    private fun setupDialogs(bean: EnrollplanTypeBean) {
        val batchAdapter = BatchTopDialogAdapter(bean.batchTypeList)
        batchDialog = SelectDialog(this, "", batchAdapter)

        val enrollAdapter = EnrollTopDialogAdapter(bean.enrollCodeList)
        enrollDialog = SelectDialog(this, "", enrollAdapter)

        val subjectAdapter = SubjectTopDialogAdapter(bean.subjectTypeList)
        subjectDialog = SelectDialog(this, "", subjectAdapter)

        batchDialog.setOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
                // Looks the row up in the type data current at selection time, the same lists the
                // dialog adapters were built from.
                val batch = (viewModel.getTypeData().value as EnrollplanTypeBean).batchTypeList[position]
                viewModel.getBatchData().value = batch
            }
        })

        enrollDialog.setOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
                val enroll = (viewModel.getTypeData().value as EnrollplanTypeBean).enrollCodeList[position]
                viewModel.getEnrollData().value = enroll
            }
        })

        subjectDialog.setOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
                val subject = (viewModel.getTypeData().value as EnrollplanTypeBean).subjectTypeList[position]
                viewModel.getSubjectData().value = subject
            }
        })

        fl_batch.setOnClickListener { batchDialog.show() }

        fl_enroll.setOnClickListener { enrollDialog.show() }

        fl_subject.setOnClickListener { subjectDialog.show() }
    }

    private lateinit var collegeId: String

    override fun init(bundle: Bundle?) {
        // Requires a "collegeId" string extra; without it the !! throws and the screen does not
        // start.
        collegeId = intent.getStringExtra("collegeId")!!
        initTitleBar(toolbar, "招生计划")

        viewModel = ViewModelProvider(this).get(EnrollplanMajorViewModel::class.java)

        // Each exception is both shown as a toast and passed to onError.
        viewModel.mException.observe(this, Observer {
            toastMessage(it)
            onError(it)
        })

        // Updates are skipped while state is still null, that is, until the recycler is bound
        // below.
        viewModel.mState.observe(this, Observer {
            state?.let { stateLayout ->
                NetStateHandler.updateState(it, stateLayout)
            }
        })

        state = StateLayoutBinder.bind(recycler_major)

        // retry reloads the plan types for this college, then show loading right away
        val stateLayout = state!!
        stateLayout.onRefresh { viewModel.getZsjhType(collegeId) }
        stateLayout.showLoading()

        viewModel.getTypeData().observe(this, Observer { bean ->
            setupDialogs(bean)
        })

        // All three filters work the same way: the label shows the chosen name and the majors are
        // requested again. getZsjhMajor takes no arguments from this screen.
        viewModel.getBatchData().observe(this, Observer { bean ->
            tv_batch.text = bean.batchName
            viewModel.getZsjhMajor()
        })

        viewModel.getEnrollData().observe(this, Observer { bean ->
            tv_enroll.text = bean.enrollName
            viewModel.getZsjhMajor()
        })

        viewModel.getSubjectData().observe(this, Observer { bean ->
            tv_subject.text = bean.subjectName
            viewModel.getZsjhMajor()
        })

        // On the first result the adapter and layout manager are created around the list; later
        // results only swap the data through setList on the same adapter.
        viewModel.getMajorData().observe(this, Observer { majors ->
            if (recycler_major.adapter == null) {
                adapter = EnrollplanMajorAdapter(majors as MutableList<EnrollplanMajorBean>)
                recycler_major.layoutManager = LinearLayoutManager(this)
                recycler_major.adapter = adapter
            } else {
                adapter.setList(majors)
            }

            // Reattached on every result so the click closure holds the latest majors list. For
            // example, tapping position 2 sends majors[2] as "majorDetails".
            adapter.setOnItemClickListener { _, _, position: Int ->
                val intent = Intent(this, EnrollplanMajorDetailsActivity::class.java)
                intent.putExtra("majorDetails", majors[position])
                startActivity(intent)
            }
        })
    }

    override fun onDestroy() {
       // Dialogs still showing are dismissed before super.onDestroy so their windows do not
       // outlive the activity. The isInitialized checks cover the case where type data never
       // arrived.
       if (::batchDialog.isInitialized && batchDialog.isShowing) batchDialog.dismiss()
       if (::enrollDialog.isInitialized && enrollDialog.isShowing) enrollDialog.dismiss()
       if (::subjectDialog.isInitialized && subjectDialog.isShowing) subjectDialog.dismiss()
       super.onDestroy()
    }

    override fun getLayout(): Int = R.layout.activity_enrollplan_major_list

}
