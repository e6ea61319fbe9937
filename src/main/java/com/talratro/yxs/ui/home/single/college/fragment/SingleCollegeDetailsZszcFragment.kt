/*
 * Lists rule titles and opens a details screen for the tapped one. newInstance serializes the list
 * into the arguments, and init reads it back, binds it to the adapter, and passes the tapped
 * rule's profileId as the "id" extra.
 */
package com.talratro.yxs.ui.home.single.college.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.logger.Logger
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.single.SingleDetailsBean
import com.talratro.yxs.ui.home.single.college.SingleCollegeZszcDetailsActivity
import com.talratro.yxs.ui.home.single.college.adapter.SingleZszcAdapter
import kotlinx.android.synthetic.main.fragment_single_college_details_zszc.*
import java.io.Serializable

class SingleCollegeDetailsZszcFragment : BaseVMFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_single_college_details_zszc
    }

    /**
     * Filled inside init rather than in onCreate, so the list is read again whenever init runs.
     */
    private var rules: List<SingleDetailsBean.RuleListBean>? = null

    override fun init(bundle: Bundle?) {
        val arguments = this.arguments
        if (arguments != null) {
            rules =
                arguments.getSerializable("zszc") as List<SingleDetailsBean.RuleListBean>?
        }
        Logger.e("size:${rules?.size}")
        recycler_zszc.layoutManager = LinearLayoutManager(requireActivity())
        // Throws if the argument is missing or the restored list is not a MutableList; the adapter
        // receives that same list.
        val adapter = SingleZszcAdapter((rules as MutableList<SingleDetailsBean.RuleListBean>?)!!)
        recycler_zszc.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(
                requireActivity(),
                SingleCollegeZszcDetailsActivity::class.java
            )
            // The click position indexes the same list the adapter shows, so the extra belongs to
            // the tapped row. It is null if the rule has no profileId.
            intent.putExtra("id", rules?.get(position)?.profileId)
            startActivity(intent)
        }

    }

    companion object {
        fun newInstance(zszc: List<SingleDetailsBean.RuleListBean>): SingleCollegeDetailsZszcFragment {
            val fragment = SingleCollegeDetailsZszcFragment()
            val bundle = Bundle()
            // The cast throws a ClassCastException at runtime when the caller's List
            // implementation is not Serializable.
            bundle.putSerializable("zszc", zszc as Serializable)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
