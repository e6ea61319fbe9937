/*
 * Shows the shared view model's image list in a RecyclerView, with a footer holding the current
 * and original price. The footer is inflated before either observer is registered, because both
 * observers write to it. The first imageList emission creates the adapter and attaches the footer;
 * later emissions only swap the adapter's data. productLiveData fills the footer's price fields
 * whenever a product arrives.
 */
package com.talratro.yxs.ui.home.course

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.ui.home.course.adapter.GkCourseInfoAdapter
import com.talratro.yxs.ui.home.course.viewmodel.GkCourseViewModel

class GkCourseInfoFragment : BaseVMFragment() {

    lateinit var viewModel: GkCourseViewModel

    lateinit var adapter: GkCourseInfoAdapter
    lateinit var footerView: View

    override fun getLayoutId(): Int {
        return R.layout.fragment_gk_course_info
    }

    override fun init(savedInstanceState: Bundle?) {

        // activity-scoped view model; its errors and network state are forwarded to this fragment
        viewModel = createActivityViewModel()

        requireView().findViewById<RecyclerView>(R.id.recycler_course_info).layoutManager =
            LinearLayoutManager(requireActivity())

        // Inflated with no parent and kept in a field, so the same footer instance is reused
        // across every emission.
        footerView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.view_foot_gk_course_info, null)

        // A null adapter on the RecyclerView marks the first emission, since the lateinit adapter
        // field is unset until then.
        viewModel.imageList.observe(this, { it ->

            if (requireView().findViewById<RecyclerView>(R.id.recycler_course_info).adapter == null) {
                adapter = GkCourseInfoAdapter(it as MutableList<String>)
                requireView().findViewById<RecyclerView>(R.id.recycler_course_info).adapter = adapter
                // The footer is added only when the adapter is created, so repeated emissions
                // never stack extra footers.
                adapter.addFooterView(footerView)
            } else {
                adapter.setList(it)
            }

        })

        viewModel.productLiveData.observe(this, {
            // If payAmount is 99 and totalAmount is 199, the footer shows "99" and a
            // struck-through "￥199".
            footerView.findViewById<TextView>(R.id.tv_price_now).text = "${it.payAmount}"
            footerView.findViewById<TextView>(R.id.tv_price_old).text = "￥${it.totalAmount}"
            // Assigning flags replaces the paint's other flags instead of adding strike-through to
            // them.
            footerView.findViewById<TextView>(R.id.tv_price_old).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG;

        })

    }

    /**
     * Only calls the base class; the adapter and footer fields stay assigned.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
