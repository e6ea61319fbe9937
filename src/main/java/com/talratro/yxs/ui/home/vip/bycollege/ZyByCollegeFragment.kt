/*
 * Shows colleges matching the user's score, level and filter as a tree list in which each college
 * can be added or removed. Level comes from the arguments set by newInstance; score and vipFlag
 * come from preference delegates. The view model publishes the node list, the total count and the
 * add or minus results. Each add or minus result carries a college id, and updateCollegeFlag uses
 * it to change the node's flagAdd. The first page is requested from state_layout's onRefresh
 * callback, while updateFilter and onFragmentVisible only call showLoading on that layout.
 */
package com.talratro.yxs.ui.home.vip.bycollege

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.vip.ZyCollegeNodeBean
import com.talratro.yxs.ui.home.vip.bycollege.adapter.ZyByCollegeNodeTreeAdapter
import com.talratro.yxs.ui.home.vip.home.VipIntroActivity

import app.core.main.prefs.PreferenceDelegate
import app.util.NetStateHandler
import app.util.clickWithTrigger
import app.ui.drawables.utils.image.ImageLoader
import app.vip.college.node.listener.CollegeNodeAddOrMinusListener

import com.drake.channel.receiveTag
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

import kotlinx.android.synthetic.main.fragment_zy_by_college.*

class ZyByCollegeFragment : BaseVMFragment() {
    private lateinit var viewModel: ZyByCollegeViewModel
    private lateinit var adapter: ZyByCollegeNodeTreeAdapter
    private var level = ""
    // These start empty and change only in updateFilter; each list request reads them when it
    // runs, so a new filter applies to the next load.
    private var batchCode = ""
    private var provinceId = ""
    private var collegeType = ""

    private val score by PreferenceDelegate("score", "")
    // A value of 1 turns on load-more and hides the VIP image; any other value, including the
    // default 2, turns load-more off and shows the image.
    private val vipFlag by PreferenceDelegate("vipFlag", 2)
    private val userData by PreferenceDelegate("userData", AuthTokenBean())

    override fun getLayoutId(): Int {
        return R.layout.fragment_zy_by_college
    }

    override fun init(bundle: Bundle?) {
        viewModel = ViewModelProvider(this).get(ZyByCollegeViewModel::class.java)
        viewModel.mException.observe(this, Observer {
            toastMessage(it)
            this.onError(it)
        })
        viewModel.mState.observe(this, Observer { state ->
            this.state?.let { NetStateHandler.updateState(state, it) }
        })

        // This throws if the fragment has no arguments; newInstance supplies them.
        level = arguments!!.getString("level", "")
        recycler_college.layoutManager = LinearLayoutManager(requireActivity())
        adapter = ZyByCollegeNodeTreeAdapter(object :
            CollegeNodeAddOrMinusListener {
            override fun onAdd(data: ZyCollegeNodeBean) {
                // The node's flag is not changed here; it changes only when the add-result
                // LiveData sends back the college id.
                viewModel.addByCollege(data.batchCode, data.collegeId, data.probability)
            }

            override fun onMinus(data: ZyCollegeNodeBean) {
                viewModel.minusByCollege(data.batchCode, data.collegeId, data.probability)
            }
        })
        recycler_college.adapter = adapter
        state_layout.onRefresh {
            viewModel.getZyCollegeList(level, score, batchCode, provinceId, collegeType)
        }
        state_layout.showLoading()
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The footer is closed before the request is sent, so it does not wait for the
                // result.
                refresh_layout.finishLoadMore()
                viewModel.getZyCollegeListMore(level, score, batchCode, provinceId, collegeType)
            }
        })
        viewModel.getNodeListLiveData().observe(this, Observer {
            adapter.setList(it)
        })

        viewModel.getTotalCountLiveData().observe(this, Observer {
            tv_college_num.text = "找到符合条件的院校" + it + "所"
        })

        // A second observer of mState: the one above drives the base class's state, and this one
        // drives state_layout.
        viewModel.mState.observe(this, Observer { state ->
            state_layout?.let {
                NetStateHandler.updateState(state, state_layout)
            }
        })

        viewModel.getAddResultLiveData().observe(this, Observer {
            updateCollegeFlag(true, it)
        })
        viewModel.getMinusResultLiveData().observe(this, Observer {
            updateCollegeFlag(false, it)
        })

        iv_openvip.clickWithTrigger {
            startActivity(Intent(requireActivity(), VipIntroActivity::class.java))
        }
        if (vipFlag == 1) {
            refresh_layout.setEnableLoadMore(true)
            iv_openvip.visibility = View.GONE
        } else {
            refresh_layout.setEnableLoadMore(false)
            iv_openvip.visibility = View.VISIBLE
            ImageLoader.loadImage(
                requireActivity(),
                "https://www.campus-guide.example/oss/image/cutImage/price.png",
                iv_openvip
            )
        }
        //支付成功后刷新筛选结果与会员入口
        receiveTag("paysuccess") {
            // Re-applies the stored filter, which shows loading again, then checks vipFlag once
            // more to set load-more and the VIP image.
            updateFilter(batchCode, provinceId, collegeType)
            if (vipFlag == 1) {
                refresh_layout.setEnableLoadMore(true)
                iv_openvip.visibility = View.GONE
            } else {
                refresh_layout.setEnableLoadMore(false)
                iv_openvip.visibility = View.VISIBLE
                ImageLoader.loadImage(
                    requireActivity(),
                    "https://www.campus-guide.example/oss/image/cutImage/price.png",
                    iv_openvip
                )
            }
        }
    }

    // Stores the filter and shows loading but sends no request itself. The null check lets this
    // run before the view exists.
    fun updateFilter(batchCode: String, provinceId: String, collegeType: String) {
        this.batchCode = batchCode
        this.provinceId = provinceId
        this.collegeType = collegeType
        state_layout?.let {
            state_layout.showLoading()
        }
    }

    // Sets flagAdd on every node whose collegeId matches, so duplicates all change. For example,
    // adding "X" to nodes [A, X, B] marks only index 1. The !! throws if no list has loaded yet.
    fun updateCollegeFlag(isAdd: Boolean, collegeId: String) {
        val oldNode = viewModel.getNodeListLiveData().value!!
        val nodeSize = oldNode.size
        for (i in 0 until nodeSize) {
            if (collegeId == oldNode[i].collegeId) {
                oldNode[i].flagAdd = isAdd
            }
        }
        // Writing the same list back notifies the node-list observer, so adapter.setList redraws
        // the flags.
        viewModel.getNodeListLiveData().value = oldNode
    }


    override fun onFragmentVisible() {
        // Each time the fragment becomes visible, it goes through the same loading path as
        // updateFilter.
        state_layout.showLoading()
    }

    companion object {
        /**
         * Puts level into the arguments bundle, where init reads it.
         */
        fun newInstance(level: String): ZyByCollegeFragment {
            val fragment = ZyByCollegeFragment()
            val bundle = Bundle()
            bundle.putString("level", level)
            fragment.arguments = bundle
            return fragment
        }
    }

}
