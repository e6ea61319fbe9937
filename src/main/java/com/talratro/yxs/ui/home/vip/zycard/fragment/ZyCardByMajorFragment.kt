/*
 * Shows one tab of cards as a tree list with a load-more footer and a StateLayout for loading,
 * empty and error views. Data flows one way: the view model's card list LiveData fills the
 * adapter. A minus tap goes back to the view model, and a college id it emits removes that row
 * here. Everything is set up in init, which needs the fragment's view to exist already.
 */
package com.talratro.yxs.ui.home.vip.zycard.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.lib_common.base.NetState
import com.talratro.lib_common.widget.statelayout.StateLayout
import com.talratro.yxs.R
import com.talratro.yxs.bean.vip.ZyCollegeNodeBean
import com.talratro.yxs.ui.home.vip.bymajor.adapter.ZyByMajorNodeTreeAdapter
import com.talratro.yxs.ui.home.vip.zycard.viewmodel.ZyCardByMajorViewModel
import app.util.NetStateHandler
import app.vip.college.node.listener.CollegeNodeAddOrMinusListener

class ZyCardByMajorFragment : BaseVMFragment() {

    lateinit var viewModel: ZyCardByMajorViewModel
    lateinit var adapter: ZyByMajorNodeTreeAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_zy_card_by_college
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun init(savedInstanceState: Bundle?) {
        // Errors from the view model are shown as a toast and passed to onError. Each state change
        // goes to NetStateHandler whenever the base class's state is non-null.
        viewModel = ViewModelProvider(this)[ZyCardByMajorViewModel::class.java].apply {
            mException.observe(this@ZyCardByMajorFragment) {
                toastMessage(it)
                onError(it)
            }
            mState.observe(this@ZyCardByMajorFragment) {
                val state = this@ZyCardByMajorFragment.state
                if (state != null) {
                    NetStateHandler.updateState(it, state)
                }
            }
        }
        //初始化页面
        requireView().findViewById<RecyclerView>(R.id.recycler_college).layoutManager = LinearLayoutManager(requireActivity())
        adapter = ZyByMajorNodeTreeAdapter(object :CollegeNodeAddOrMinusListener{
            override fun onAdd(data: ZyCollegeNodeBean,) {

            }

            // The row is not removed here. Rows leave the list only through removeCollege, which
            // runs when getCollegeIdLiveData emits.
            override fun onMinus(data: ZyCollegeNodeBean,) {
                //删除志愿
                viewModel.minusByMajor(data.batchCode, data.collegeId)

            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_college).adapter = adapter
        //注册等待框
        val stateLayout = requireView().findViewById<StateLayout>(R.id.state_layout)
        // Retry from the state layout reloads the list through getCardList.
        stateLayout.onRefresh {
            viewModel.getCardList()
        }
        stateLayout.showLoading()
        // Pull-to-refresh is off, so only load-more is active. The footer is closed at once,
        // before getCardListMore is called, rather than after its result arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            viewModel.getCardListMore()
        }
        //注册观察者
        viewModel.getCardListLiveData().observe(this) {
            adapter.setList(it)
        }
        // This second state observer looks up the StateLayout again through view, so it does
        // nothing once the view is gone.
        viewModel.mState.observe(this) {
            view?.findViewById<StateLayout>(R.id.state_layout)?.let { stateLayout ->
                NetStateHandler.updateState(
                    it,
                    stateLayout
                )
            }
        }
        viewModel.getCollegeIdLiveData().observe(this){
            removeCollege(it)
        }
    }

    /**
     * Scans the current list and removes only the first item whose collegeId matches. The break
     * stops the loop from reading past the shortened list. Example: three items with the match at
     * index 1 leave two. A one-item list whose item matches drops to zero and shows the empty
     * state. The list must already be loaded, because value is read with a non-null assertion.
     */
    fun removeCollege(collegeId:String){
        var size = viewModel.getCardListLiveData().value!!.size
        var item = viewModel.getCardListLiveData().value!!
        for (i in 0 until size) {
            if (collegeId == item[i].collegeId) {
                (item as ArrayList<ZyCollegeNodeBean>).removeAt(i)
                break;
            }
        }
        // Assigning the same list back fires the card list observer again, so adapter.setList runs
        // even when no item matched.
        viewModel.getCardListLiveData().value = item
        if (item.size == 0) {
            viewModel.mState.value = NetState(NetState.showEmpty)
        }
    }
}
