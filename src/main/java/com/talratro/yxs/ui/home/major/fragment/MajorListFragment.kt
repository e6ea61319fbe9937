/*
 * Shows one major category's list as a tree inside a state layout. newInstance stores the category
 * code under "majorType", and init reads it back, gets a MajorListViewModel and observes its
 * error, state and category LiveData. State changes go through NetStateHandler to the bound
 * layout, and a retry from the layout asks the view model for the list again.
 */
package com.talratro.yxs.ui.home.major.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.ui.home.major.adapter.MajorNodeTreeAdapter
import com.talratro.yxs.ui.home.major.viewmodel.MajorListViewModel
import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import kotlinx.android.synthetic.main.fragment_major_list.*

class MajorListFragment:BaseVMFragment() {

    companion object{
        fun newInstance(majorType:String):MajorListFragment{
            val fragment = MajorListFragment()
            val bundle = Bundle()
            bundle.putString("majorType",majorType)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var majorType:String

    lateinit var viewModel: MajorListViewModel

    override fun init(savedInstanceState: Bundle?) {
        // Falls back to "B" when the key is absent or null. The !! throws if the fragment was
        // built without arguments, so create it through newInstance.
        majorType = arguments!!.getString("majorType","B")
        viewModel = ViewModelProvider(this).get(MajorListViewModel::class.java)
        viewModel.mException.observe(this, Observer {
            toastMessage(it)
            onError(it)
        })
        viewModel.mState.observe(this, Observer {
            // state is assigned only after these observers are registered, so the safe call skips
            // any update that arrives while it is still null.
            state?.let { layout -> NetStateHandler.updateState(it, layout) }
        })

        state = StateLayoutBinder.bind<RecyclerView>(recycler_major)
        val stateLayout = state!!
        // Reload the list when the state layout asks for a retry
        stateLayout.onRefresh {
            viewModel.getMajorList(majorType)
        }
        stateLayout.showLoading()
        viewModel.majorCategories.observe(viewLifecycleOwner, Observer {
            // The layout manager and adapter are replaced on every emission, so each new category
            // list rebuilds the whole tree.
            recycler_major.layoutManager = LinearLayoutManager(requireActivity())
            var adapter = MajorNodeTreeAdapter()
            recycler_major.adapter = adapter
            adapter.setList(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_major_list
}
