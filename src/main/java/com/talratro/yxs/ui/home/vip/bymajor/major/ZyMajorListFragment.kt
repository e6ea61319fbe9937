/*
 * Shows the major category tree for one major type, loaded through MajorListViewModel, and lets
 * the user add third-level majors to a selection stored in preferences. init reads the type
 * argument, routes errors and load states from the view model to the state layout, and sets
 * getMajorList as its refresh action. It then attaches the tree adapter. Tapping a node adds it to
 * the stored list unless one with the same majorId is already there, then asks the host activity
 * to refresh.
 */
package com.talratro.yxs.ui.home.vip.bymajor.major

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.major.node.ThirdNodeBean
import com.talratro.yxs.ui.home.major.viewmodel.MajorListViewModel
import kotlinx.android.synthetic.main.fragment_major_list.*

import app.util.NetStateHandler
import app.util.ToastHelper
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.core.main.prefs.PreferenceDelegate
import app.vip.major.node.provider.ThirdNodeListener

class ZyMajorListFragment : BaseVMFragment() {
    companion object {
        /**
         * Stores the type in the arguments bundle so that it survives recreation of the fragment;
         * init reads it back.
         */
        fun newInstance(majorType: String): ZyMajorListFragment {
            val fragment = ZyMajorListFragment()
            val bundle = Bundle()
            bundle.putString("majorType", majorType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var majorType: String
    private lateinit var viewModel: MajorListViewModel
    /**
     * Selection persisted under the key selectMajorList; assigning to this property writes through
     * the delegate.
     */
    private var selectMajorList by PreferenceDelegate("selectMajorList", arrayListOf<ThirdNodeBean>())
    private lateinit var selectMajorListTemp : ArrayList<ThirdNodeBean>
    override fun init(bundle: Bundle?) {
        // Uses "B" when the key is missing; the arguments must be set, as newInstance does, or
        // this throws.
        majorType = arguments!!.getString("majorType", "B")
        viewModel = ViewModelProvider(this)[MajorListViewModel::class.java]
        viewModel.apply {
            mException.observe(this@ZyMajorListFragment) { exception ->
                toastMessage(exception)
                onError(exception)
            }
            mState.observe(this@ZyMajorListFragment) {
                // Drops state updates while the state layout is still null.
                this@ZyMajorListFragment.state?.let { state ->
                    NetStateHandler.updateState(it, state)
                }

            }
        }
        state = StateLayoutBinder.bind(recycler_major)
        state!!.apply {
            onRefresh {
                viewModel.getMajorList(majorType)
            }
            showLoading()
        }

        recycler_major.layoutManager = LinearLayoutManager(requireActivity())
        val adapter = ZyMajorNodeTreeAdapter()
        recycler_major.adapter = adapter
        adapter.setListener(object : ThirdNodeListener {
            override fun onThirdNodeSelected(bean: ThirdNodeBean) {
                // Duplicates are found by majorId, so tapping a major that is already in the list
                // shows a toast instead of adding it twice.
                var isExist = false
                selectMajorList.forEach {
                    if (it.majorId == bean.majorId) {
                        isExist = true
                    }
                }
                if (isExist) {
                    ToastHelper.showToast(bean.majorName + "已选择")
                } else {
                    // Reassign the whole list so the preference delegate stores the new selection
                    selectMajorListTemp = selectMajorList
                    selectMajorListTemp.add(bean)
                    selectMajorList = selectMajorListTemp
                    (activity as ZyMajorRepoListActivity).refreshSelectMajorList()
                }
            }
        })
        // Each emitted category list replaces all of the adapter's data, and viewLifecycleOwner
        // stops the updates once the view is destroyed.
        viewModel.majorCategories.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }
    }

    override fun getLayoutId() = R.layout.fragment_major_list

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
