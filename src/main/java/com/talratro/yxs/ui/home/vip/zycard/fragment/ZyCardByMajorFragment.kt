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
import app.modules.common.state.NetStateHandler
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
        viewModel = ViewModelProvider(this)[ZyCardByMajorViewModel::class.java].apply {
            mException.observe(this@ZyCardByMajorFragment) {
                toastMessage(it)
                onError(it)
            }
            mState.observe(this@ZyCardByMajorFragment) {
                val state = getState()
                if (state != null) {
                    NetStateHandler.handleState(it, state)
                }
            }
        }
        //初始化页面
        requireView().findViewById<RecyclerView>(R.id.recycler_college).layoutManager = LinearLayoutManager(requireActivity())
        adapter = ZyByMajorNodeTreeAdapter(object :CollegeNodeAddOrMinusListener{
            override fun onAdd(data: ZyCollegeNodeBean,) {

            }

            override fun onMinus(data: ZyCollegeNodeBean,) {
                //删除志愿
                viewModel.minusByMajor(data.batchCode, data.collegeId)

            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_college).adapter = adapter
        //注册等待框
        val stateLayout = requireView().findViewById<StateLayout>(R.id.state_layout)
        stateLayout.setRetryListener {
            viewModel.getCardList()
        }
        stateLayout.showLoading()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).E(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).G {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).k()
            viewModel.loadMoreCardList()
        }
        //注册观察者
        viewModel.cardListLiveData.observe(this) {
            adapter.Y(it)
        }
        viewModel.mState.observe(this) {
            view?.findViewById<StateLayout>(R.id.state_layout)?.let { it1 ->
                NetStateHandler.handleState(
                    it,
                    it1
                )
            }
        }
        viewModel.collegeIdLiveData.observe(this){
            removeCollege(it)
        }
    }

    fun removeCollege(collegeId:String){
        var size = viewModel.cardListLiveData.value!!.size
        var item = viewModel.cardListLiveData.value!!
        for (i in 0 until size) {
            if (collegeId == item[i].collegeId) {
                (item as ArrayList<ZyCollegeNodeBean>).removeAt(i)
                break;
            }
        }
        viewModel.cardListLiveData.value = item
        if (item.size == 0) {
            viewModel.mState.value = NetState(NetState.showEmpty)
        }
    }
}
