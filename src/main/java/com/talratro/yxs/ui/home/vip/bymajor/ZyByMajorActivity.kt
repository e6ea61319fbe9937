/*
 * Shows colleges that match the majors saved in preferences, filtered by batch, province and
 * college type, with membership controlling paging and the upgrade banner. Three tab headers open
 * one shared overlay (fl_marker) that holds a single panel at a time. Each panel click turns its
 * choices into a comma-joined id string. Confirming a choice closes the overlay and puts the state
 * layout into loading. The onRefresh block set up in init builds majorCodes and asks the view
 * model for the list. Add and remove results come back through LiveData and update the list's
 * isFlagAdd flags in place.
 */
package com.talratro.yxs.ui.home.vip.bymajor

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.ToastHelper
import app.ui.drawables.utils.image.ImageLoader
import app.util.clickWithTrigger
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.core.main.util.io.AssetUtils
import app.core.main.prefs.PreferenceDelegate
import app.vip.college.node.listener.CollegeNodeAddOrMinusListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.ErrorObserver
import com.talratro.lib_common.base.NetStateObserver
import com.talratro.yxs.R
import com.talratro.yxs.bean.citypicker.PickerProvinceBean
import com.talratro.yxs.bean.common.DropDownBean
import com.talratro.yxs.bean.home.ProvinceInfoBean
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.major.node.ThirdNodeBean
import com.talratro.yxs.bean.vip.ZyCollegeNodeBean
import com.talratro.yxs.ui.home.vip.ZyDropdownAdapter
import com.talratro.yxs.ui.home.vip.bymajor.adapter.ZyByMajorNodeTreeAdapter
import com.talratro.yxs.ui.home.vip.bymajor.major.SelectMajorAdapter
import com.talratro.yxs.ui.home.vip.home.VipIntroActivity
import com.talratro.yxs.ui.home.vip.zycard.ZyCardActivity

import com.drake.channel.receiveTag

import kotlinx.android.synthetic.main.activity_zy_by_major.*

import me.jessyan.autosize.utils.LogUtils

/**
 * The screen that lists colleges for the selected majors, with its dropdown filters and the strip
 * of selected majors.
 */
class ZyByMajorActivity: BaseVMActivity() {
    /**
     * Assigned once in init. The adapter callbacks, the refresh and load-more handlers and
     * updateCollegeFlag all read it, so none of them may run before init.
     */
    lateinit var viewModel: ZyByMajorViewModel
    /**
     * Each add or remove callback sends the node's batchCode and collegeId, plus whatever
     * majorCodes held at the last refresh.
     */
    lateinit var adapter: ZyByMajorNodeTreeAdapter
    //下拉面板是否展开
    private var markerVisible = false



    //选择专业
    private lateinit var selectMajorListTemp: ArrayList<ThirdNodeBean>

    //已选专业列表
    private lateinit var selectAdapter: SelectMajorAdapter

    //三个弹窗
    private var currentTab = ""
    /**
     * Tab keys compared by showMarker and the click handlers. While currentTab is still "" it
     * matches none of them.
     */
    private val BATCH_TAB = "point_batch"
    private val CITY_TAB = "point_citys"
    private val COLLEGE_TYPE_TAB = "point_college_type"
    /**
     * These lists are changed in place: only the isChoice flags flip, and the same instance goes
     * back to its adapter through setList to redraw.
     */
    val batchList = ArrayList<DropDownBean>()
    val provinceList = ArrayList<DropDownBean>()
    val collegeTypeList = ArrayList<DropDownBean>()
    /**
     * Sets keep the ids unique. The joined string follows hash iteration order, not the order the
     * user clicked.
     */
    var selectedProvinceIds = HashSet<String>()
    var selectedCollegeTypeIds = HashSet<String>()
    /**
     * An empty string means no limit on that filter. It is sent to the view model exactly as it
     * stands.
     */
    private var batchCode: String = ""
    private var provinceIds: String = ""
    private var collegeTypeIds: String = ""

    /**
     * Rebuilt on every refresh by joining the majorName of each saved major, not a code field.
     */
    private var majorCodes: String = ""


    //缓存中的用户数据和批次数据
    private var userData by PreferenceDelegate("userData", AuthTokenBean())
    /**
     * Its batchTypeList supplies the rows of the batch panel.
     */
    private var batchTypeData by PreferenceDelegate("batchTypeData", ProvinceInfoBean())

    //会员标识
    private var vipFlag by PreferenceDelegate("vipFlag", 2)
    /**
     * Passed unchanged to both the first-page and load-more requests.
     */
    private var score by PreferenceDelegate("score", "")

    //全局选中专业
    private var selectMajorList by PreferenceDelegate("selectMajorList", arrayListOf<ThirdNodeBean>())

    override fun getLayout(): Int  = R.layout.activity_zy_by_major


    /**
     * 隐藏marker层
     */
    private fun hideMarker() {
        // Does nothing when the overlay is already hidden. Otherwise it clears markerVisible and
        // points all three arrows down, whichever tab was open.
        if (fl_marker.visibility == View.VISIBLE) {
            fl_marker.visibility = View.GONE
            markerVisible = false
            iv_batch_arrow.setImageResource(R.drawable.ic_arrow_down)
            iv_citys_arrow.setImageResource(R.drawable.ic_arrow_down)
            iv_type_arrow.setImageResource(R.drawable.ic_arrow_down)
        }
    }

    /**
     * The three tab headers share one toggle rule. A closed overlay opens on the tapped tab.
     * Tapping the open tab again closes it. Tapping another tab switches panels without closing
     * the overlay.
     */
    private fun setupClickListeners() {
        // 大会员
        iv_openvip.clickWithTrigger {
            startActivity(Intent(this, VipIntroActivity::class.java))
        }
        fl_zyb.clickWithTrigger {
            startActivity(Intent(this, ZyCardActivity::class.java))
        }
        // 批次
        fl_batch.clickWithTrigger {
            // Example: the batch panel is open and the user taps the region tab. currentTab
            // differs, so showMarker swaps to the province panel and the overlay stays up.
            if (markerVisible) {
                if (currentTab != BATCH_TAB) {
                    currentTab = BATCH_TAB
                    showMarker()
                } else{
                    hideMarker()
                }
            } else {
                currentTab = BATCH_TAB
                showMarker()
            }
        }

        // 地区
        fl_citys.clickWithTrigger {
            if (markerVisible) {
                if (currentTab != CITY_TAB) {
                    currentTab = CITY_TAB
                    showMarker()
                } else{
                    hideMarker()
                }
            } else {
                currentTab = CITY_TAB
                showMarker()
            }
        }

        // 院校类型
        fl_college_type.clickWithTrigger {
            if (markerVisible) {
                if (currentTab != COLLEGE_TYPE_TAB) {
                    currentTab = COLLEGE_TYPE_TAB
                    showMarker()
                } else{
                    hideMarker()
                }
            } else {
                currentTab = COLLEGE_TYPE_TAB
                showMarker()
            }
        }

        // 点击遮罩层：收起弹窗
        fl_marker.clickWithTrigger {
            hideMarker()
        }

        // 地区确定
        tv_province_ok.clickWithTrigger {
            // provinceIds is already rebuilt on every item click, so confirming only closes the
            // overlay and starts loading. The college type confirm below works the same way.
            showContent()
        }

        // 院校类型确定
        tv_types_ok.clickWithTrigger {
            showContent()
        }
    }

    // ==================== 下拉面板初始化 ====================
    private fun setupDropdowns() {
        // 批次面板初始化
        for (data in batchTypeData.batchTypeList) {
            // Every batch row starts unselected, so the first request has no batch limit.
            batchList.add(DropDownBean(data.batchCode, data.batchName, false))
        }

        val batchAdapter = ZyDropdownAdapter(batchList)
        recycler_batchtype.layoutManager = LinearLayoutManager(this)
        recycler_batchtype.adapter = batchAdapter

        // The batch panel is single choice and applies at once, without a confirm button.
        batchAdapter.setOnItemClickListener { adapter, view, position ->
            if (batchList[position].isChoice) {
                // 再次点击取消选中，恢复不限
                for (item in batchList) {
                    item.isChoice = false
                }
                batchList[position].isChoice = false
                batchCode = ""
            } else {
                // 选中当前
                for (item in batchList) {
                    item.isChoice = false
                }
                batchList[position].isChoice = true
                batchCode = batchList[position].id
            }
            // 刷新
            batchAdapter.setList(batchList)
            showContent()
        }

        // 地区面板初始化 - 多选
        val cityData = AssetUtils.readAsset(this, "city.json")
        val cityListType = ProvinceListTypeToken().type
        val city = Gson().fromJson<ArrayList<PickerProvinceBean>>(cityData, cityListType)

        for(data in city) {
            provinceList.add(DropDownBean(data.provinceId, data.provinceName, false))
        }

        val provinceAdapter = ZyDropdownAdapter(provinceList)
        recycler_college_provinces.layoutManager = LinearLayoutManager(this)
        recycler_college_provinces.adapter = provinceAdapter

        // Multi-select: each tap flips one row and adds its id to, or removes it from,
        // selectedProvinceIds. The string is then rebuilt from scratch, so removed ids never
        // linger.
        provinceAdapter.setOnItemClickListener { adapter, view, position ->
            if (provinceList[position].isChoice) {
                provinceList[position].isChoice = false
                selectedProvinceIds.remove(provinceList[position].id)
            } else {
                provinceList[position].isChoice = true
                selectedProvinceIds.add(provinceList[position].id)
            }
            provinceIds = ""
            Logger.e("typeSet.size:${selectedCollegeTypeIds.size}")
            if (selectedProvinceIds.size > 0) {
                for(name in selectedProvinceIds) {
                    provinceIds += name + ","
                }
                // Drops the trailing comma. Example: ids a and b give "a,b,", which becomes "a,b".
                // The size check keeps an empty set at "", where substring(0, -1) would throw.
                provinceIds = provinceIds.substring(0, provinceIds.length-1)
            }
            LogUtils.e("provinceIds:${provinceIds}")
            provinceAdapter.setList(provinceList)
        }

        // 院校类型面板初始化 - 多选
        collegeTypeList.add(DropDownBean("01", "综合类", false))
        collegeTypeList.add(DropDownBean("02", "理工类", false))
        collegeTypeList.add(DropDownBean("03", "师范类", false))
        collegeTypeList.add(DropDownBean("04", "农林类", false))
        collegeTypeList.add(DropDownBean("05", "政法类", false))
        collegeTypeList.add(DropDownBean("06", "医药类", false))
        collegeTypeList.add(DropDownBean("07", "财经类", false))
        collegeTypeList.add(DropDownBean("08", "民族类", false))
        collegeTypeList.add(DropDownBean("09", "语言类", false))
        collegeTypeList.add(DropDownBean("10", "艺术类", false))
        collegeTypeList.add(DropDownBean("11", "体育类", false))
        collegeTypeList.add(DropDownBean("12", "军事类", false))
        collegeTypeList.add(DropDownBean("13", "旅游类", false))

        val collegeTypeAdapter = ZyDropdownAdapter(collegeTypeList)
        recycler_college_types.layoutManager = LinearLayoutManager(this)
        recycler_college_types.adapter = collegeTypeAdapter

        // Same toggle-and-rejoin rule as the province panel, feeding collegeTypeIds.
        collegeTypeAdapter.setOnItemClickListener { adapter, view, position ->
            if (collegeTypeList[position].isChoice) {
                collegeTypeList[position].isChoice = false
                selectedCollegeTypeIds.remove(collegeTypeList[position].id)
            } else {
                collegeTypeList[position].isChoice = true
                selectedCollegeTypeIds.add(collegeTypeList[position].id)
            }
            collegeTypeIds = ""

            if (selectedCollegeTypeIds.size > 0) {
                for(name in selectedCollegeTypeIds) {
                    collegeTypeIds += name + ","
                }
                collegeTypeIds = collegeTypeIds.substring(0, collegeTypeIds.length-1)
            }
            collegeTypeAdapter.setList(collegeTypeList)
        }
    }

    //点击完成
    private fun showContent() {
        // Shared by the batch click, both confirm buttons and the payment event. It always closes
        // the overlay before switching the state layout to loading.
        hideMarker()
        state!!.showLoading()
    }






    /**
     * Order matters here: the view model and state layout must exist before the observers,
     * listeners and dropdowns that use them are wired.
     */
    @SuppressLint("SetTextI18n")
    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "专业优先")
        // 初始化 ViewModel
        val model = ViewModelProvider(this).get(ZyByMajorViewModel::class.java)
        // Errors and network state from the view model go to the shared observers from the common
        // base classes.
        model.mException.observe(this, ErrorObserver(this))
        model.mState.observe(this, NetStateObserver(this))
        viewModel = model
        // 初始化列表 Adapter
        recycler_college.layoutManager = LinearLayoutManager(this)
        // The tree adapter reports add and remove taps for a college node, and this listener
        // forwards them to the view model.
        adapter = ZyByMajorNodeTreeAdapter(object : CollegeNodeAddOrMinusListener {
            override fun onAdd(data: ZyCollegeNodeBean) {
                viewModel.addByCollege(data.batchCode, data.collegeId, majorCodes)
            }

            override fun onMinus(data: ZyCollegeNodeBean) {
                viewModel.minusByCollege(data.batchCode, data.collegeId, majorCodes)
            }
        })
        recycler_college.adapter = adapter
        selectMajorListTemp = selectMajorList
        // 状态布局挂载主内容区
        state = StateLayoutBinder.bind(ll_content)
        state!!.apply {
            onRefresh {

                // Reset before joining, so majors removed since the last refresh drop out. An
                // empty or null major list leaves majorCodes as "".
                majorCodes = ""
                if (!selectMajorList.isNullOrEmpty()) {
                    for(data in selectMajorList) {
                        majorCodes += data.majorName + ","
                    }
                    majorCodes = majorCodes.substring(0, majorCodes.length-1)
                }
                // Sends the current values of every filter, so any panel change made before this
                // point is included.
                viewModel.getZyMajorList(score, majorCodes, batchCode, provinceIds, collegeTypeIds)
            }
            showLoading() // 首次进入显示加载中
        }

        // Pull-to-refresh is off. Only load-more paging stays, and it depends on vipFlag.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setOnLoadMoreListener {
            // The footer is closed before the request goes out, so the load-more indicator does
            // not wait for the response.
            refresh_layout.finishLoadMore()
            viewModel.getZyMajorListMore(score, majorCodes, batchCode, provinceIds, collegeTypeIds)
        }
        iv_openvip.clickWithTrigger {
            startActivity(Intent(this, VipIntroActivity::class.java))
        }

        // 观察数据
        viewModel.collegeNodesLive.observe(this) { list ->
            adapter.setList(list)
        }
        // totalCountLive is shown as the count of matching colleges.
        viewModel.totalCountLive.observe(this) { count ->
            tv_college_num.text = "找到符合条件的院校${count}所"
        }

        // 监听加入/退出操作成功，更新列表中的状态
        viewModel.addResultLive.observe(this) {
            // The add and remove results carry a collegeId. updateCollegeFlag marks or unmarks the
            // matching node.
            updateCollegeFlag(true, it)
        }
        viewModel.minusResultLive.observe(this) {
            updateCollegeFlag(false, it)
        }



        // The strip of selected majors is hidden when no major is saved.
        if (!selectMajorListTemp.isNullOrEmpty()) {
            recycler_select_major.visibility = View.VISIBLE
        } else {
            recycler_select_major.visibility = View.GONE
        }
        // A horizontal strip of chips for the selected majors.
        recycler_select_major.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        selectAdapter = SelectMajorAdapter(selectMajorListTemp)
        recycler_select_major.adapter = selectAdapter
        selectAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Re-reads the preference before removing, then writes the list back so the
                // removal persists. Example: with two majors, a tap leaves one. A tap on the last
                // one only shows the toast, so at least one major always stays.
                selectMajorListTemp = selectMajorList
                if (selectMajorListTemp.size > 1) {
                    selectMajorListTemp.removeAt(position)
                    selectMajorList = selectMajorListTemp
                    refreshSelectedMajors()
                } else {
                    ToastHelper.showToast("专业优先需要至少一个专业")
                }

            }
        })
        // Only vipFlag 1 turns on load-more and hides the banner. Any other value, including the
        // default 2, turns off paging and loads the banner image.
        if (vipFlag == 1) {
            refresh_layout.setEnableLoadMore(true)
            iv_openvip.visibility = View.GONE
        } else {
            refresh_layout.setEnableLoadMore(false)
            iv_openvip.visibility = View.VISIBLE
            ImageLoader.loadImage(
                this,
                "https://static.example/oss/image/cutImage/price.png",
                iv_openvip
            )
        }

        // setupDropdowns appends to the three lists, so it must run once per instance or the rows
        // would repeat.
        setupClickListeners()
        setupDropdowns()

        //监听购买会员
        receiveTag("paysuccess") {
            showContent()
            if (vipFlag == 1) {
                refresh_layout.setEnableLoadMore(true)
                iv_openvip.visibility = View.GONE
            } else {
                refresh_layout.setEnableLoadMore(false)
                iv_openvip.visibility = View.VISIBLE
                ImageLoader.loadImage(
                    this@ZyByMajorActivity,
                    "https://static.example/oss/image/cutImage/price.png",
                    iv_openvip
                )
            }
        }

    }

    /**
     * Syncs the strip with the saved majors after a removal, scrolls to the last chip and puts the
     * state layout into loading.
     */
    fun refreshSelectedMajors() {
        selectMajorListTemp = selectMajorList
        if (!selectMajorListTemp.isNullOrEmpty()) {
            recycler_select_major.visibility = View.VISIBLE

        } else {
            recycler_select_major.visibility = View.GONE
        }
        selectAdapter.setList(selectMajorListTemp)
        recycler_select_major.scrollToPosition(selectMajorListTemp.size-1)
        state!!.showLoading()
    }

    /**
     * The overlay stays visible when switching tabs. Only the panel for currentTab is shown, and
     * only its arrow points up.
     */
    private fun showMarker() {
        if (fl_marker.visibility != View.VISIBLE) {
            fl_marker.visibility = View.VISIBLE
        }
        markerVisible = true

        //按当前tab显示对应的下拉面板
        when (currentTab) {
            BATCH_TAB -> {
                dialog_provinces.visibility = View.GONE
                dialog_types.visibility = View.GONE
                recycler_batchtype.visibility = View.VISIBLE
                iv_citys_arrow.setImageResource(R.drawable.ic_arrow_down)
                iv_type_arrow.setImageResource(R.drawable.ic_arrow_down)
                iv_batch_arrow.setImageResource(R.drawable.ic_arrow_up)
            }
            CITY_TAB -> {
                dialog_provinces.visibility = View.VISIBLE
                dialog_types.visibility = View.GONE
                recycler_batchtype.visibility = View.GONE
                iv_citys_arrow.setImageResource(R.drawable.ic_arrow_up)
                iv_type_arrow.setImageResource(R.drawable.ic_arrow_down)
                iv_batch_arrow.setImageResource(R.drawable.ic_arrow_down)
            }
            COLLEGE_TYPE_TAB -> {
                dialog_provinces.visibility = View.GONE
                dialog_types.visibility = View.VISIBLE
                recycler_batchtype.visibility = View.GONE
                iv_citys_arrow.setImageResource(R.drawable.ic_arrow_down)
                iv_type_arrow.setImageResource(R.drawable.ic_arrow_up)
                iv_batch_arrow.setImageResource(R.drawable.ic_arrow_down)
            }
        }
    }

    //监听状态改变，刷新数据
    private fun updateCollegeFlag(flag: Boolean, id: String) {
        // Marks every node whose collegeId matches. Assigning the same list back to value makes
        // LiveData notify its observers again, and the observer in init passes it to
        // adapter.setList.
        val listData = viewModel.collegeNodesLive.value!!
        for(index in listData.indices) {
            if (id == listData[index].collegeId) {
                listData[index].isFlagAdd = flag
            }
        }
        viewModel.collegeNodesLive.value = listData
    }

}
