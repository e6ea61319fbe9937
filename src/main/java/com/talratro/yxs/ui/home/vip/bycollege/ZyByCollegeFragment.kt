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

import app.core.main.pref.PreferenceDelegate
import app.core.common.util.NetStateHandler
import app.core.common.util.singleClick
import app.core.common.util.image.ImageLoader
import app.vip.college.node.listener.CollegeNodeAddOrMinusListener

import e.d.a.c_2
import e.f.a.b.d.a.f_2
import e.f.a.b.d.d.e_2

import kotlinx.android.synthetic.main.fragment_zy_by_college.*

class ZyByCollegeFragment : BaseVMFragment() {
    private lateinit var viewModel: ZyByCollegeViewModel
    private lateinit var adapter: ZyByCollegeNodeTreeAdapter
    private var level = ""
    private var batchCode = ""
    private var provinceId = ""
    private var collegeType = ""

    private val score by PreferenceDelegate("score", "")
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
            getState()?.let { NetStateHandler.showState(state, it) }
        })

        level = arguments!!.getString("level", "")
        recycler_college.layoutManager = LinearLayoutManager(requireActivity())
        adapter = ZyByCollegeNodeTreeAdapter(object :
            CollegeNodeAddOrMinusListener {
            override fun onAdd(data: ZyCollegeNodeBean) {
                viewModel.addByCollege(data.batchCode, data.collegeId, data.probability)
            }

            override fun onMinus(data: ZyCollegeNodeBean) {
                viewModel.minusByCollege(data.batchCode, data.collegeId, data.probability)
            }
        })
        recycler_college.adapter = adapter
        state_layout.onRefresh {
            viewModel.loadZyCollegeList(level, score, batchCode, provinceId, collegeType)
        }
        state_layout.showLoading()
        refresh_layout.E(false)
        refresh_layout.G(object : e_2 {
            override fun a(refreshLayout: f_2) {
                refresh_layout.k()
                viewModel.loadMoreZyCollegeList(level, score, batchCode, provinceId, collegeType)
            }
        })
        viewModel.nodeListLiveData.observe(this, Observer {
            adapter.Y(it)
        })

        viewModel.totalCountLiveData.observe(this, Observer {
            tv_college_num.text = "找到符合条件的院校" + it + "所"
        })

        viewModel.mState.observe(this, Observer { state ->
            state_layout?.let {
                NetStateHandler.showState(state, state_layout)
            }
        })

        viewModel.messageLiveData.observe(this, Observer {
            updateCollegeFlag(true, it)
        })
        viewModel.minusResultLiveData.observe(this, Observer {
            updateCollegeFlag(false, it)
        })

        iv_openvip.singleClick {
            startActivity(Intent(requireActivity(), VipIntroActivity::class.java))
        }
        if (vipFlag == 1) {
            refresh_layout.A(true)
            iv_openvip.visibility = View.GONE
        } else {
            refresh_layout.A(false)
            iv_openvip.visibility = View.VISIBLE
            ImageLoader.load(
                requireActivity(),
                "https://www.campus-guide.example/oss/image/cutImage/price.png",
                iv_openvip
            )
        }
        //支付成功后刷新筛选结果与会员入口
        c_2.b(arrayOf("paysuccess")) {
            updateFilter(batchCode, provinceId, collegeType)
            if (vipFlag == 1) {
                refresh_layout.A(true)
                iv_openvip.visibility = View.GONE
            } else {
                refresh_layout.A(false)
                iv_openvip.visibility = View.VISIBLE
                ImageLoader.load(
                    requireActivity(),
                    "https://www.campus-guide.example/oss/image/cutImage/price.png",
                    iv_openvip
                )
            }
        }
    }

    fun updateFilter(batchCode: String, provinceId: String, collegeType: String) {
        this.batchCode = batchCode
        this.provinceId = provinceId
        this.collegeType = collegeType
        state_layout?.let {
            state_layout.showLoading()
        }
    }

    fun updateCollegeFlag(isAdd: Boolean, collegeId: String) {
        val oldNode = viewModel.nodeListLiveData.value!!
        val nodeSize = oldNode.size
        for (i in 0 until nodeSize) {
            if (collegeId == oldNode[i].collegeId) {
                oldNode[i].flagAdd = isAdd
            }
        }
        viewModel.nodeListLiveData.value = oldNode
    }


    override fun onFragmentVisible() {
        state_layout.showLoading()
    }

    companion object {
        fun newInstance(level: String): ZyByCollegeFragment {
            val fragment = ZyByCollegeFragment()
            val bundle = Bundle()
            bundle.putString("level", level)
            fragment.arguments = bundle
            return fragment
        }
    }

}
