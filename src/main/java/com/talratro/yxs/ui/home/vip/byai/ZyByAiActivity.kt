/*
 * Matches colleges to the stored score, filters them by province and college type through two
 * dropdown panels, and adds colleges to or removes them from the application list. Filter choices
 * are kept as id sets joined into comma strings, and every load passes those strings to
 * ZyByAiViewModel. Results, totals and add or remove outcomes come back through LiveData, and the
 * stored vipFlag decides whether paging and the upgrade image apply.
 */
package com.talratro.yxs.ui.home.vip.byai

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.ErrorObserver
import com.talratro.lib_common.base.NetStateObserver
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.yxs.R
import com.talratro.yxs.bean.citypicker.PickerProvinceBean
import com.talratro.yxs.bean.common.DropDownBean
import com.talratro.yxs.bean.vip.ZyAiCollegeBean
import com.talratro.yxs.ui.home.vip.ZyDropdownAdapter
import com.talratro.yxs.ui.home.vip.home.VipIntroActivity
import com.talratro.yxs.ui.home.vip.zycard.ZyCardActivity

import app.core.main.prefs.PreferenceDelegate
import app.core.main.util.io.AssetUtils
import app.ui.drawables.utils.image.ImageLoader
import app.util.clickWithTrigger
import app.vip.college.listener.AiCollegeAddOrMinusListener

import com.drake.channel.receiveTag

import kotlinx.android.synthetic.main.activity_zy_by_ai.*

/**
 * AI填报：按分数匹配院校，可按地区、院校类型筛选，加入/移出志愿表
 */
class ZyByAiActivity : BaseVMActivity() {

    private lateinit var viewModel: ZyByAiViewModel
    private lateinit var adapter: ZyByAiAdapter

    // dropdownVisible and selectedTab together decide whether a filter tap opens, switches or
    // closes a panel; the two tab strings are only compared, never displayed.
    private var dropdownVisible = false
    private var selectedTab = ""
    private val cityTab = "point_citys"
    private val collegeTypeTab = "point_college_type"

    // Comma-joined ids, rebuilt from the sets on every toggle. HashSet order is unspecified, so
    // ids in the string need not follow list order.
    private var provinceIds = ""
    private var collegeTypeIds = ""
    var provinceIdSet = HashSet<String>()
    var collegeTypeIdSet = HashSet<String>()
    val provinceItems = ArrayList<DropDownBean>()
    val collegeTypeItems = ArrayList<DropDownBean>()

    private val score by PreferenceDelegate("score", "")
    private val vipFlag by PreferenceDelegate("vipFlag", 2)

    override fun getLayout(): Int {
        return R.layout.activity_zy_by_ai
    }

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "AI填报")
        viewModel = ViewModelProvider(this).get(ZyByAiViewModel::class.java)
        viewModel.mException.observe(this, ErrorObserver(this))
        viewModel.mState.observe(this, NetStateObserver(this))

        recycler_college.layoutManager = LinearLayoutManager(this)
        // Row callbacks pass the tapped position along. The ViewModel sends it back through
        // addLiveData or minusLiveData, which call updateCollegeFlag.
        adapter = ZyByAiAdapter(arrayListOf(), object : AiCollegeAddOrMinusListener {
            override fun onAdd(data: ZyAiCollegeBean.DataListBean, position: Int) {
                viewModel.addByCollege(data.batchCode, data.collegeId, data.probability, position)
            }

            override fun onMinus(data: ZyAiCollegeBean.DataListBean, position: Int) {
                viewModel.minusByCollege(data.batchCode, data.collegeId, data.probability, position)
            }
        })
        recycler_college.adapter = adapter

        state = StateLayoutBinder.bind(refresh_layout)
        // getAiByCollege is called only here, with the filter strings as they stand at that
        // moment. showLoading is called at start, after payment and on filter confirm, so reloads
        // depend on the state layout running this hook.
        state!!.onRefresh {
            viewModel.getAiByCollege(score, provinceIds, collegeTypeIds)
        }
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setOnLoadMoreListener {
            // The footer closes before the request. Load-more reads the filter strings as they are
            // now, so selections toggled but not yet confirmed already apply to the next page.
            refresh_layout.finishLoadMore()
            viewModel.getAiByCollegeMore(score, provinceIds, collegeTypeIds)
        }

        viewModel.collegesLiveData.observe(this) {
            adapter.setList(it)
        }
        viewModel.totalLiveData.observe(this) {
            tv_college_num.text = "找到符合条件的院校" + it + "所"
        }
        viewModel.addLiveData.observe(this) {
            updateCollegeFlag(true, it)
        }
        viewModel.minusLiveData.observe(this) {
            updateCollegeFlag(false, it)
        }

        iv_openvip.clickWithTrigger {
            startActivity(Intent(this, VipIntroActivity::class.java))
        }
        fl_zyb.clickWithTrigger {
            startActivity(Intent(this, ZyCardActivity::class.java))
        }
        updateVipViews()
        //支付成功后刷新结果与会员入口
        receiveTag("paysuccess") {
            state!!.showLoading()
            updateVipViews()
        }

        // The filter lists are built before the first load, but both filter strings are still
        // empty, so the first request sends no filter ids.
        setupDropdowns()
        setupFilterClicks()
        state!!.showLoading()
    }

    // A vipFlag of 1 enables load-more and hides the upgrade image. Any other value, including the
    // default 2, disables paging and shows the price image from a fixed link, so non-members see
    // only the first page.
    private fun updateVipViews() {
        if (vipFlag == 1) {
            refresh_layout.setEnableLoadMore(true)
            iv_openvip.visibility = View.GONE
        } else {
            refresh_layout.setEnableLoadMore(false)
            iv_openvip.visibility = View.VISIBLE
            ImageLoader.loadImage(
                this,
                "https://www.campus-guide.example/oss/image/cutImage/price.png",
                iv_openvip
            )
        }
    }

    private fun updateCollegeFlag(isAdd: Boolean, position: Int) {
        // position is the adapter index captured when add or minus was tapped, so it must still
        // lie within adapter.data when the reply arrives.
        adapter.data[position].flagAdd = isAdd
        adapter.notifyItemChanged(position)
    }

    private fun setupFilterClicks() {
        fl_citys.clickWithTrigger {
            // Tapping the tab whose panel is open closes it. Tapping the other tab while a panel
            // is open switches panels directly: with cities open, a type tap shows the type panel.
            if (dropdownVisible && selectedTab == cityTab) {
                hideDropdown()
            } else {
                selectedTab = cityTab
                showDropdown()
            }
        }
        fl_college_type.clickWithTrigger {
            if (dropdownVisible && selectedTab == collegeTypeTab) {
                hideDropdown()
            } else {
                selectedTab = collegeTypeTab
                showDropdown()
            }
        }
        fl_marker.clickWithTrigger {
            hideDropdown()
        }
        //省份确定
        tv_province_ok.clickWithTrigger {
            refreshColleges()
        }
        //类型确定
        tv_types_ok.clickWithTrigger {
            refreshColleges()
        }
    }

    private fun showDropdown() {
        fl_marker.visibility = View.VISIBLE
        dropdownVisible = true
        if (selectedTab == cityTab) {
            dialog_provinces.visibility = View.VISIBLE
            dialog_types.visibility = View.GONE
            iv_citys_arrow.setImageResource(R.drawable.ic_arrow_up)
            iv_type_arrow.setImageResource(R.drawable.ic_arrow_down)
        } else {
            dialog_provinces.visibility = View.GONE
            dialog_types.visibility = View.VISIBLE
            iv_citys_arrow.setImageResource(R.drawable.ic_arrow_down)
            iv_type_arrow.setImageResource(R.drawable.ic_arrow_up)
        }
    }

    // Hides only the overlay and resets both arrows; the panel visibilities are left as they are,
    // and the next showDropdown sets them again.
    private fun hideDropdown() {
        fl_marker.visibility = View.GONE
        dropdownVisible = false
        iv_citys_arrow.setImageResource(R.drawable.ic_arrow_down)
        iv_type_arrow.setImageResource(R.drawable.ic_arrow_down)
    }

    private fun setupDropdowns() {
        //省份
        val json = AssetUtils.readAsset(this, "city.json")
        // Gson needs the Type from ProvinceListType because a generic ArrayList's element type is
        // erased at runtime.
        val provinceList = Gson().fromJson<ArrayList<PickerProvinceBean>>(json, ProvinceListType().type)
        for (i in provinceList) {
            provinceItems.add(DropDownBean(i.provinceId, i.provinceName, false))
        }
        val citysadp = ZyDropdownAdapter(provinceItems)
        recycler_college_provinces.layoutManager = LinearLayoutManager(this)
        recycler_college_provinces.adapter = citysadp
        // Each tap flips the item, adds or removes its id in the set and rebuilds the string:
        // tapping ids x then y gives "x,y" or "y,x", and tapping x again leaves "y". setList then
        // redraws the check marks.
        citysadp.setOnItemClickListener { _, _, position ->
            provinceItems[position].isChoice = !provinceItems[position].isChoice
            if (provinceItems[position].isChoice) {
                provinceIdSet.add(provinceItems[position].id)
            } else {
                provinceIdSet.remove(provinceItems[position].id)
            }
            provinceIds = provinceIdSet.joinToString(",")
            citysadp.setList(provinceItems)
        }

        val typeNames = arrayOf(
            "综合类", "理工类", "师范类", "农林类", "政法类", "医药类", "财经类",
            "民族类", "语言类", "艺术类", "体育类", "军事类", "旅游类"
        )
        for (i in typeNames.indices) {
            // Type ids come from list position, formatted to two digits: the first name gets "01"
            // and the thirteenth gets "13". Reordering or inserting names changes the ids that are
            // sent.
            collegeTypeItems.add(DropDownBean(String.format("%02d", i + 1), typeNames[i], false))
        }
        val typesadp = ZyDropdownAdapter(collegeTypeItems)
        recycler_college_types.layoutManager = LinearLayoutManager(this)
        recycler_college_types.adapter = typesadp
        typesadp.setOnItemClickListener { _, _, position ->
            collegeTypeItems[position].isChoice = !collegeTypeItems[position].isChoice
            if (collegeTypeItems[position].isChoice) {
                collegeTypeIdSet.add(collegeTypeItems[position].id)
            } else {
                collegeTypeIdSet.remove(collegeTypeItems[position].id)
            }
            collegeTypeIds = collegeTypeIdSet.joinToString(",")
            typesadp.setList(collegeTypeItems)
        }
    }

    private fun refreshColleges() {
        // Closes the panels and reloads through showLoading, using the filter strings already
        // updated by the item taps.
        hideDropdown()
        state!!.showLoading()
    }
}
