/*
 * Shows a plan's title and its table of rows. newInstance serializes the plan into the arguments,
 * onCreate restores it, and init binds the title and hands the plan list to the striped table
 * adapter.
 */
package com.talratro.yxs.ui.home.single.college.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.single.SingleDetailsBean
import com.talratro.yxs.ui.home.single.college.adapter.SingleZsjhAdapter
import kotlinx.android.synthetic.main.fragment_single_college_details_plan.*

class SingleCollegeDetailsPlanFragment : BaseVMFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_single_college_details_plan
    }

    // Restored in onCreate. It stays null if the "plan" argument is absent.
    private var plan: SingleDetailsBean.PlanDataBean? = null

    override fun init(bundle: Bundle?) {
        tv_title.text = plan?.title
        recycle_zsjh.layoutManager = LinearLayoutManager(requireActivity())
        // The !! throws a NullPointerException when no plan was restored. The plan's own list is
        // passed to the adapter, not a copy.
        recycle_zsjh.adapter = SingleZsjhAdapter(plan!!.planList)

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val arguments = this.arguments
        if (arguments != null) {
            // Casting to a nullable type means a missing key yields null instead of a cast
            // failure.
            plan = arguments.getSerializable("plan") as SingleDetailsBean.PlanDataBean?
        }
    }

    companion object {
        fun newInstance(plan: SingleDetailsBean.PlanDataBean): SingleCollegeDetailsPlanFragment {
            val fragment = SingleCollegeDetailsPlanFragment()
            val bundle = Bundle()
            // Stored under "plan", the key onCreate reads back.
            bundle.putSerializable("plan", plan)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
