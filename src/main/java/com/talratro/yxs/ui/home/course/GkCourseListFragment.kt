/*
 * Lists course categories from the shared view model in a RecyclerView with a price footer, and
 * offers paid access through a confirmation dialog. Category emissions follow a first-time path
 * and a later path: the first creates the adapter and attaches the footer, and later ones replace
 * its data. Both paths then give the adapter a callback that opens the dialog. Confirming the
 * dialog asks the view model to create an order for a fixed product code.
 */
package com.talratro.yxs.ui.home.course

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.callback.SimpleCallback
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.course.CategoryList
import com.talratro.yxs.ui.home.course.adapter.GkCourseListAdapter
import com.talratro.yxs.ui.home.course.viewmodel.GkCourseViewModel

class GkCourseListFragment : BaseVMFragment() {

    lateinit var viewModel: GkCourseViewModel

    lateinit var adapter: GkCourseListAdapter
    lateinit var footerView: View

    override fun getLayoutId(): Int {
        return R.layout.fragment_gk_course_list
    }

    override fun init(savedInstanceState: Bundle?) {

        // activity-scoped view model; its errors and network state are forwarded to this fragment
        viewModel = createActivityViewModel()

        // This uses the same footer layout as the course info screen but inflates a separate
        // instance, because a view can have only one parent.
        footerView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.view_foot_gk_course_info, null)

        requireView().findViewById<RecyclerView>(R.id.recycler_course_list).layoutManager =
            LinearLayoutManager(requireActivity())

        viewModel.categoryListLiveData.observe(this, { it ->

            if (requireView().findViewById<RecyclerView>(R.id.recycler_course_list).adapter == null) {
                adapter = GkCourseListAdapter(it as MutableList<CategoryList>)
                requireView().findViewById<RecyclerView>(R.id.recycler_course_list).adapter = adapter
                adapter.addFooterView(footerView)
            } else {
                adapter.setList(it)
            }

            // The callback is reassigned on every emission, replacing the previous one with an
            // equivalent object.
            adapter.listenr = object : SimpleCallback {
                override fun call() {
                    showPaidDialog()
                }
            }
        })
    }

    /**
     * Cancelling only closes the dialog. Confirming closes it first and then starts the order, so
     * an order is requested only after the user agrees.
     */
    private fun showPaidDialog() {
        AlertDialog.Builder(requireActivity())
            .setTitle("付费课程")
            .setMessage("购买之后，方可观看")
            .setNegativeButton("取消", DismissListener())
            .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                dialog?.dismiss()
                viewModel.createOrder("TP000007")
            }).show()
    }

    /**
     * A nested Kotlin class is static, so this listener holds no reference to the fragment. All it
     * does is dismiss the dialog.
     */
    class DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Only calls the base class; the adapter, callback and footer fields stay assigned.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
