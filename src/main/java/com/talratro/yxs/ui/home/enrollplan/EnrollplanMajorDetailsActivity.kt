/*
 * Shows the read-only details of one enrollment-plan major, which arrives in the intent as the
 * serializable extra "majorDetails". Each field of the bean is copied into its text view, and the
 * remark row is hidden when the bean has no remark.
 */
package com.talratro.yxs.ui.home.enrollplan

import android.os.Bundle
import android.view.View
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollplan.EnrollplanMajorBean
import kotlinx.android.synthetic.main.activity_enrollplan_major_details.*

class EnrollplanMajorDetailsActivity : BaseVMActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_enrollplan_major_details
    }

    private lateinit var majorDetails: EnrollplanMajorBean

    override fun init(savedInstanceState: Bundle?) {
        // The cast throws if the extra is missing or has another type, so the caller must always
        // supply it.
        majorDetails = intent.getSerializableExtra("majorDetails") as EnrollplanMajorBean

        initTitleBar(toolbar,"招生计划详情")

        // Numeric fields are shown with toString, so a planNum of 30 appears as "30".
        tv_year.text = majorDetails.year.toString()
        tv_college_no.text = majorDetails.enrollId
        tv_college_name.text = majorDetails.enrollName
        tv_major_no.text = majorDetails.majorCode
        tv_major_name.text = majorDetails.majorName
        tv_plan_num.text = majorDetails.planNum.toString()
        tv_major_type_name.text = majorDetails.subjectName
        tv_batch_type_name.text = majorDetails.batchName
        tv_tuition.text = majorDetails.tuition.toString()
        // Only a null remark hides the row; an empty remark keeps it visible with blank text.
        if(majorDetails.remark == null){
            ll_remark.visibility = View.GONE
        } else {
            ll_remark.visibility = View.VISIBLE
        }
        // The text is set even when the row is hidden.
        tv_remark.text = majorDetails.remark
    }

}
