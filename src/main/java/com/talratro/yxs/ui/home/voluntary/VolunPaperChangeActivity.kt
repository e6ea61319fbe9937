/*
 * Lets the user edit one college entry of a volunteer paper, starting from the college passed in
 * the launching intent under "selectCollege". It shows that college's name, enroll code and
 * majors. The two change buttons open picker screens for a result, and onActivityResult either
 * swaps in a whole new college or rebuilds the major list. The footer button returns collegeData,
 * with RESULT_OK, to the caller. majorData is the same list object as collegeData.majorList, so
 * edits made through one are seen through the other.
 */
package com.talratro.yxs.ui.home.voluntary

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.clickWithTrigger
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollplan.EnrollplanMajorBean
import com.talratro.yxs.bean.voluntary.VolunPaperBean
import com.talratro.yxs.ui.home.voluntary.adapter.VolunPaperChangeMajorAdapter
import kotlinx.android.synthetic.main.activity_volun_paper_change.*

class VolunPaperChangeActivity : BaseVMActivity() {

    lateinit var collegeData: VolunPaperBean.CollegeListBean
    // Holds the same list as collegeData.majorList rather than a copy; the adapter is given this
    // list too, so replacing or clearing it has to be followed by setList.
    lateinit var majorData: ArrayList<VolunPaperBean.CollegeListBean.MajorListBean>
    private var majorAdapter: VolunPaperChangeMajorAdapter? = null
    var viewFooter: View? = null
    private var provinceId: String = ""
    private var batchCode: String = ""
    private var subjectCode: String = ""
    // Request codes that tell onActivityResult which picker the result came from; they must stay
    // distinct.
    val collegeRequestCode = 101
    val majorRequestCode = 102

    override fun getLayout(): Int = R.layout.activity_volun_paper_change

    override fun init(savedInstanceState: Bundle?) {
        collegeData = intent.getSerializableExtra("selectCollege") as VolunPaperBean.CollegeListBean
        // The cast shares collegeData.majorList instead of copying it, which is why the clear and
        // add calls in onActivityResult also change the college that is returned.
        majorData = collegeData.majorList as ArrayList<VolunPaperBean.CollegeListBean.MajorListBean>
        provinceId = intent.getStringExtra("provinceId") ?: ""
        batchCode = intent.getStringExtra("batchCode") ?: ""
        subjectCode = intent.getStringExtra("subjectCode") ?: ""

        initTitleBar(toolbar, "志愿修改")

        tv_college_name.text = collegeData.enrollName
        tv_college_code.text = "招生代码：${collegeData.enrollCode}"

        recycler_major.layoutManager = LinearLayoutManager(this)
        majorAdapter = VolunPaperChangeMajorAdapter(majorData)
        // The footer is inflated without a parent and shown after the last major; its click
        // handler is attached later in setupClickListeners, so it must exist before that call.
        viewFooter = LayoutInflater.from(this).inflate(R.layout.item_footer_volun_paper_change, null)
        majorAdapter?.addFooterView(viewFooter!!)
        recycler_major.adapter = majorAdapter

        setupClickListeners()
    }

    private fun setupClickListeners() {
        tv_change_college.clickWithTrigger {
            val intent = Intent(this, VolunCollegeActivity::class.java)
            intent.putExtra("provinceId", provinceId)
            intent.putExtra("batchCode", batchCode)
            intent.putExtra("subjectCode", subjectCode)
            startActivityForResult(intent, collegeRequestCode)
        }

        tv_change_major.clickWithTrigger {
            // Converts the current majors into EnrollplanMajorBean carrying only name and code, so
            // the major picker can receive the current selection.
            val selectMajors = ArrayList<EnrollplanMajorBean>()
            majorData.forEach {
                val major = EnrollplanMajorBean()
                major.majorName = it.majorName
                major.majorCode = it.majorCode
                selectMajors.add(major)
            }
            val intent = Intent(this, VolunMajorActivity::class.java)
            intent.putExtra("provinceId", provinceId)
            intent.putExtra("batchCode", batchCode)
            intent.putExtra("subjectCode", subjectCode)
            intent.putExtra("enrollCode", collegeData.enrollCode)
            intent.putExtra("selectMajor", selectMajors)
            startActivityForResult(intent, majorRequestCode)
        }

        // The footer confirms the edited college and hands it back to the caller
        viewFooter?.let {
            it.clickWithTrigger {
                val intent = Intent()
                intent.putExtra("selectCollege", collegeData)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves collegeData and majorData unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                collegeRequestCode -> {
                    // A new college replaces the old one entirely, majors included, so majorData
                    // is re-pointed at the new college's list.
                    collegeData = data?.getSerializableExtra("selectCollege") as VolunPaperBean.CollegeListBean
                    majorData = collegeData.majorList as ArrayList<VolunPaperBean.CollegeListBean.MajorListBean>
                    tv_college_name.text = collegeData.enrollName
                    tv_college_code.text = "招生代码：${collegeData.enrollCode}"
                    majorAdapter?.setList(majorData)
                }
                majorRequestCode -> {
                    // Clearing first makes the picked set replace the old one rather than append
                    // to it; for example, two old majors and three picked ones leave three.
                    majorData.clear()
                    val selectMajors = data?.getSerializableExtra("selectMajor") as ArrayList<EnrollplanMajorBean>
                    selectMajors.forEach {
                        val major = VolunPaperBean.CollegeListBean.MajorListBean()
                        major.majorName = it.majorName
                        major.majorCode = it.majorCode
                        majorData.add(major)
                    }
                    // Keeps the college that the footer returns pointing at the rebuilt major
                    // list.
                    collegeData.majorList = majorData
                    majorAdapter?.setList(majorData)
                }
            }
        }
    }
}
