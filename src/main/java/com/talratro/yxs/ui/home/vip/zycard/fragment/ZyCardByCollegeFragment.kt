/*
 * Shows the college-ordered volunteer list as a node tree with a remove action per college. Unlike
 * the AI tab, this fragment builds its adapter up front, and every collegeListLiveData emission
 * replaces the adapter's list. A remove calls minusByCollege without a position. minusLiveData
 * returns a college id, and removeCollege deletes the first entry with that id, posts the list
 * again, and shows the empty state when nothing is left. Only load-more and the state layout's
 * retry fetch data.
 */
package com.talratro.yxs.ui.home.vip.zycard.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.NetStateHandler
import app.vip.college.node.listener.CollegeNodeAddOrMinusListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.lib_common.base.NetState
import com.talratro.lib_common.widget.statelayout.StateLayout
import com.talratro.yxs.R
import com.talratro.yxs.bean.vip.ZyCollegeNodeBean
import com.talratro.yxs.ui.home.vip.bycollege.adapter.ZyByCollegeNodeTreeAdapter
import com.talratro.yxs.ui.home.vip.zycard.viewmodel.ZyCardByCollegeViewModel

class ZyCardByCollegeFragment : BaseVMFragment() {

    private lateinit var viewModel: ZyCardByCollegeViewModel

    /**
     * This is set during the RecyclerView setup below, before the observer that calls setList is
     * registered, so it is ready for the first emission.
     */
    private lateinit var adapter: ZyByCollegeNodeTreeAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_zy_card_by_college
    }
    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(ZyCardByCollegeViewModel::class.java)
        viewModel.mException.observe(this) {
            toastMessage(it)
            onError(it)
        }
        viewModel.mState.observe(this){
            state?.let { stateLayout -> NetStateHandler.updateState(it, stateLayout) }
        }
        // Inside run, adapter alone would mean the RecyclerView's own property, so the qualified
        // this is needed to assign the fragment field.
        requireView().findViewById<RecyclerView>(R.id.recycler_college).run {
            layoutManager = LinearLayoutManager(requireActivity())
            this@ZyCardByCollegeFragment.adapter = ZyByCollegeNodeTreeAdapter(object : CollegeNodeAddOrMinusListener {
                override fun onAdd(item: ZyCollegeNodeBean) {

                }

                override fun onMinus(item: ZyCollegeNodeBean) {
                    // No position is sent here, and removeCollege later finds the matching row by
                    // collegeId.
                    viewModel.minusByCollege(item.batchCode,item.collegeId,item.probability)
                }
            }).also {
                requireView().findViewById<RecyclerView>(R.id.recycler_college).adapter = it
            }
        }
        requireView().findViewById<StateLayout>(R.id.state_layout).onRefresh { viewModel.getCardList() }
        requireView().findViewById<StateLayout>(R.id.state_layout).showLoading()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        // The footer closes immediately, and then getCardListMore requests the next page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener{
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            viewModel.getCardListMore()
        }
        viewModel.collegeListLiveData.observe(this){
            adapter.setList(it)
        }
        viewModel.mState.observe(this@ZyCardByCollegeFragment){
            view?.findViewById<StateLayout>(R.id.state_layout)?.let { stateLayout ->
                NetStateHandler.updateState(it,stateLayout)
            }
        }
        viewModel.minusLiveData.observe(this@ZyCardByCollegeFragment){
            removeCollege(it)
        }
    }

    private fun removeCollege(collegeId:String){
        // collegeListLiveData must already hold a list when a removal arrives, because a null
        // value throws here.
        val list = viewModel.collegeListLiveData.value!!
        // The scan stops at the first match, so only one entry is removed even if the id repeats.
        // An unknown id leaves the list unchanged, but the list is still posted again. For
        // example, with ids [a, b, c], removing b drops index 1 and leaves [a, c].
        for(index in list.indices)  {
            if(collegeId == list[index].collegeId){
                (list as ArrayList<ZyCollegeNodeBean>).removeAt(index)
                break
            }
        }
        viewModel.collegeListLiveData.value = list
        // An empty list sets mState to empty, which switches the state layout to its empty view.
        if(list.size == 0){
            val netState =NetState(NetState.showEmpty)
            viewModel.mState.value = netState
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
