/*
 * Shows a paged list of AI-chosen colleges with a remove action on each row. The view model loads
 * rows into cardListLiveData: the first emission builds the adapter, and later emissions replace
 * its list. A remove goes to minusByAi with the row position. The index that minusLiveData then
 * emits is removed from the shared list, and the empty state appears when no rows remain.
 * Pull-to-refresh is off, so only load-more and the state layout's retry start a fetch.
 */
package com.talratro.yxs.ui.home.vip.zycard.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.NetStateHandler
import app.vip.college.listener.AiCollegeAddOrMinusListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.lib_common.base.NetState
import com.talratro.lib_common.widget.statelayout.StateLayout
import com.talratro.yxs.R
import com.talratro.yxs.bean.vip.ZyAiCollegeBean
import com.talratro.yxs.ui.home.vip.byai.ZyByAiAdapter
import com.talratro.yxs.ui.home.vip.zycard.viewmodel.ZyCardByAiViewModel

class ZyCardByAiFragment : BaseVMFragment() {

    private lateinit var viewModel: ZyCardByAiViewModel

    /**
     * This is assigned only on the first cardListLiveData emission, so it must not be read before
     * that emission.
     */
    private lateinit var adapter: ZyByAiAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_zy_card_by_college
    }
    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(ZyCardByAiViewModel::class.java)
        // Each error is shown as a toast and is also passed to onError.
        viewModel.mException.observe(this) {
            toastMessage(it)
            onError(it)
        }
        viewModel.mState.observe(this){
            state?.let { stateLayout -> NetStateHandler.updateState(it, stateLayout) }
        }
        // Retry from the state layout calls getCardList, and the loading view stays up until an
        // mState update replaces it.
        requireView().findViewById<StateLayout>(R.id.state_layout).onRefresh { viewModel.getCardList() }
        requireView().findViewById<StateLayout>(R.id.state_layout).showLoading()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        // The footer closes at once, not after the fetch, and then the next page is requested.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener{
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            viewModel.loadMoreCardList()
        }
        viewModel.cardListLiveData.observe(this@ZyCardByAiFragment){
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_college)
            // The adapter is built only once, and the cast requires the emitted list to be a
            // mutable list of rows.
            if(recyclerView.adapter == null){
                recyclerView.layoutManager = LinearLayoutManager(requireActivity())
                adapter = ZyByAiAdapter(it as MutableList<ZyAiCollegeBean.DataListBean>,object : AiCollegeAddOrMinusListener {
                    override fun onAdd(item: ZyAiCollegeBean.DataListBean, position: Int) {

                    }

                    override fun onMinus(item: ZyAiCollegeBean.DataListBean, position: Int) {
                        // The row position is sent with the request. minusLiveData later delivers
                        // the index that removeItem drops.
                        viewModel.minusByAi(item.batchCode,item.collegeId,item.probability,position)
                    }
                })
                recyclerView.adapter = adapter
            }else{
                adapter.setList(it)
            }
        }
        viewModel.mState.observe(this@ZyCardByAiFragment){
            view?.findViewById<StateLayout>(R.id.state_layout)?.let { stateLayout ->
                NetStateHandler.updateState(it,stateLayout)
            }
        }

        viewModel.minusLiveData.observe(this@ZyCardByAiFragment){
            removeItem(it)
        }
    }

    fun removeItem(index:Int){
        // This edits the live list in place and posts it again, so the observer above passes the
        // shorter list to the adapter. For example, with 3 rows and index 1, the row at 2 moves to
        // 1 and the size becomes 2.
        val list = viewModel.cardListLiveData.value as ArrayList<ZyAiCollegeBean.DataListBean>
        list.removeAt(index)
        viewModel.cardListLiveData.value = list
        // When the last row is removed, mState is set to empty, and the mState observers switch
        // the state layout to its empty view.
        if(list.size == 0){
            val netState =NetState(NetState.showEmpty)
            viewModel.mState.value = netState
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
