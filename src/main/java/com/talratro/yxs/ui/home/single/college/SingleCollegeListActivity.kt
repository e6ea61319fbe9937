/*
 * Shows a list of colleges in an activity that has a right-hand filter drawer, and reloads the
 * list whenever the user refreshes, pages or commits filters. Every request passes the same five
 * filter strings (cityIds, collegeName, typeIds, eduLevelIds, publicIds), so the latest selections
 * always reach refresh, load-more and commit alike. The drawer holds four chip grids. City and
 * type allow several choices, kept in HashSets and joined with commas. Education level and
 * ownership allow one choice each. The grids' adapters are created in initFilterData, and the
 * reset and commit listeners only touch them on click, after init has finished.
 */
package com.talratro.yxs.ui.home.single.college

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.clickWithTrigger
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.core.main.util.io.AssetUtils
import app.core.main.prefs.PreferenceDelegate
import app.core.main.util.StatusBarUtils
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.ErrorObserver
import com.talratro.lib_common.base.NetStateObserver
import com.talratro.yxs.R
import com.talratro.yxs.bean.citypicker.PickerProvinceBean
import com.talratro.yxs.bean.common.DropDownBean
import com.talratro.yxs.bean.single.SingleCollegeBean
import com.talratro.yxs.ui.home.single.college.adapter.SingleCollegeAdapter
import com.talratro.yxs.ui.home.single.college.adapter.SingleRightTypeAdapter
import com.talratro.yxs.ui.home.single.college.viewmodel.SingleCollegeListViewModel
import com.talratro.yxs.ui.main.UpdateClickViewModel

/**
 * Holds the filter state as fields so that the refresh, load-more and commit paths read the same
 * current selections.
 */
class SingleCollegeListActivity : BaseVMActivity() {
    //单招院校列表
    private lateinit var viewModel: SingleCollegeListViewModel
    /**
     * Used only to report a click on a recommended college before its details page opens.
     */
    private lateinit var updateViewModel: UpdateClickViewModel
    //右侧过滤条件
    private lateinit var ispubAdapter:SingleRightTypeAdapter
    /**
     * The four grid adapters are lateinit and assigned in initFilterData, so any use before init
     * reaches that call would throw UninitializedPropertyAccessException.
     */
    private lateinit var cityAdapter:SingleRightTypeAdapter
    private lateinit var typeAdapter:SingleRightTypeAdapter
    private lateinit var eduLevelAdapter:SingleRightTypeAdapter
    /**
     * These lists are handed to the adapters by reference: handlers flip isChoice on the shared
     * beans in place, then call setList so the grid redraws.
     */
    private val typeList:ArrayList<DropDownBean> = ArrayList()
    private val eduLevelList:ArrayList<DropDownBean> = ArrayList()
    private val publicList:ArrayList<DropDownBean> = ArrayList()
    private val cityList:ArrayList<DropDownBean> = ArrayList()
    /**
     * Sets stop the same id from being added twice; HashSet iteration order is not insertion
     * order, so the joined id string may list ids in any order.
     */
    private val cityIdSet: HashSet<String> = HashSet()
    private val typeIdSet: HashSet<String> = HashSet()
    /**
     * Comma-joined ids sent with each load; each filter string is empty when nothing is selected
     * in its group.
     */
    private var cityIds = ""
    private var collegeName = ""
    private var typeIds = ""
    private var eduLevelIds = ""
    private var publicIds = ""
    /**
     * Read through a preference delegate under key "provinceId" with default ""; only the province
     * whose id equals it contributes cities, so no match leaves the city grid empty.
     */
    private var provinceId by PreferenceDelegate("provinceId", "")
    override fun getLayout(): Int = R.layout.activity_single_college_list

    /**
     * Wires both view models' error and network-state observers first, then the state layout, list
     * observer and refresh callbacks, and builds the filter UI last.
     */
    override fun init(savedInstanceState: Bundle?) {
        //观察异常与加载状态
        val collegeModel = ViewModelProvider(this)[SingleCollegeListViewModel::class.java]
        collegeModel.mException.observe(this, ErrorObserver(this))
        collegeModel.mState.observe(this, NetStateObserver(this))
        viewModel = collegeModel
        val updateModel = ViewModelProvider(this)[UpdateClickViewModel::class.java]
        updateModel.mException.observe(this, ErrorObserver(this))
        updateModel.mState.observe(this, NetStateObserver(this))
        updateViewModel = updateModel
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(toolbar, "单招院校")
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refrash_layout)
        // The state layout wraps the refresh layout; its onRefresh reruns the same load with the
        // current filters, and showLoading displays until the first result.
        state = StateLayoutBinder.bind(smartRefreshLayout)
        state!!.apply {
            onRefresh {
                viewModel.loadColleges(cityIds,collegeName,typeIds,eduLevelIds,publicIds)
            }
            showLoading()
        }
        // The first emission creates the layout manager and adapter; later emissions only swap the
        // data via setList.
        viewModel.collegesLiveData.observe(this, Observer { data ->
            val mRecycle = findViewById<RecyclerView>(R.id.recycle_college)
            if (mRecycle.adapter!=null){
                (mRecycle.adapter as SingleCollegeAdapter).setList(data)
            }else{
                mRecycle.layoutManager = LinearLayoutManager(this)
                 mRecycle.adapter = SingleCollegeAdapter(data as MutableList<SingleCollegeBean>)
            }
            (mRecycle.adapter as SingleCollegeAdapter).setOnItemClickListener { adapter, view, position ->
                if (data[position].recommend==1){
                    updateViewModel.updateCollege(data[position].collegeId, "4")
                }
                    //默认跳转院校详情
                    val intent = Intent(this, SingleCollegeDetailsActivity::class.java)
                    intent.putExtra("collegeId", data[position].collegeId)
                    startActivity(intent)

            }
        })
        // finishRefresh runs right after the request is issued, not when the data comes back, so
        // the header closes at once.
        smartRefreshLayout.setOnRefreshListener {
            viewModel.loadColleges(cityIds,collegeName,typeIds,eduLevelIds,publicIds)
            smartRefreshLayout.finishRefresh()
        }
        // Load-more uses the same filter strings as the first page, so paging stays within the
        // current filter.
        smartRefreshLayout.setOnLoadMoreListener {
            viewModel.loadMoreColleges(cityIds,collegeName,typeIds,eduLevelIds,publicIds)
            smartRefreshLayout.finishLoadMore()
        }

        initClickListeners()
        initFilterData()

    }

    /**
     * Makes the status bar transparent, pads the toolbar below it and uses dark status-bar icons.
     */
    override fun initStatusBar() {

            StatusBarUtils.setTransparent(this)
            StatusBarUtils.setToolbarPadding(this, findViewById<Toolbar>(R.id.toolbar))
            StatusBarUtils.setDarkMode(this)
    }

    private fun initClickListeners(){
        //打开筛选
        findViewById<TextView>(R.id.tv_select).setOnClickListener {
            // Opens the right-hand drawer; it is locked closed at other times, so this button is
            // the way in.
            findViewById<DrawerLayout>(R.id.drawer_college).openDrawer(findViewById<LinearLayout>(R.id.drawer_right))

        }
        findViewById<TextView>(R.id.tv_serach).setOnClickListener {
            val intent = Intent(this, SingleSerachCollegeActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_select).clickWithTrigger {
            findViewById<DrawerLayout>(R.id.drawer_college).openDrawer(findViewById<LinearLayout>(R.id.drawer_right))
        }
        // Clears every selection and id string and redraws the four grids, but does not reload;
        // the list changes only when commit is pressed.
        findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            cityIds=""
            typeIds=""
            eduLevelIds=""
            publicIds=""
            cityIdSet.clear()
            typeIdSet.clear()
            for (cityBean in cityList) {
                cityBean.isChoice = false
            }
            for (typeBean in typeList) {
                typeBean.isChoice = false
            }
            for (edu in eduLevelList) {
                edu.isChoice = false
            }
            for (public in publicList) {
                public.isChoice = false
            }
            cityAdapter.setList(cityList)
            typeAdapter.setList(typeList)
            eduLevelAdapter.setList(eduLevelList)
            ispubAdapter.setList(publicList)
        }
        // Applies the current filters with a fresh load, then closes the drawer.
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
           viewModel.loadColleges(cityIds,collegeName,typeIds,eduLevelIds,publicIds)
            findViewById<DrawerLayout>(R.id.drawer_college).closeDrawer(findViewById<LinearLayout>(R.id.drawer_right))
        }
        // Locked closed, the drawer cannot be swiped open. The listener unlocks it once it is
        // open, so a swipe can close it, and locks it again after it closes.
        findViewById<DrawerLayout>(R.id.drawer_college).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        findViewById<DrawerLayout>(R.id.drawer_college).addDrawerListener(object:DrawerLayout.DrawerListener{
            override fun onDrawerClosed(drawerView: View) {
                findViewById<DrawerLayout>(R.id.drawer_college).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }

            override fun onDrawerOpened(drawerView: View) {
                findViewById<DrawerLayout>(R.id.drawer_college).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }

        })
    }
    /**
     * Builds the four filter grids and their click handlers. It appends to the lists, so calling
     * it more than once would duplicate chips.
     */
    private fun initFilterData() {
        val json = AssetUtils.readAsset(this, "city.json")
        val pickerProvinceListType = PickerProvinceListType().type
        // The asset JSON is parsed into a typed province list through the type token from
        // PickerProvinceListType.
        val pickerProvinceList = Gson().fromJson<ArrayList<PickerProvinceBean>>(json, pickerProvinceListType)

        // Every province is scanned, so if two entries share the stored provinceId, both sets of
        // cities are appended.
        for (i in pickerProvinceList.indices) {
            if (pickerProvinceList[i].provinceId == provinceId) {
                for (cityBean in pickerProvinceList[i].children){
                    cityList.add(DropDownBean(cityBean.cityId, cityBean.cityName, false))
                }
            }
        }
        //市
        val mRecyCity = findViewById<RecyclerView>(R.id.gv_prov)
        mRecyCity.layoutManager = GridLayoutManager(this,3)
        cityAdapter =  SingleRightTypeAdapter(cityList)
        mRecyCity.adapter = cityAdapter
        //类型
        typeList.add(DropDownBean("01", "综合类", false))
        typeList.add(DropDownBean("02", "理工类", false))
        typeList.add(DropDownBean("03", "师范类", false))
        typeList.add(DropDownBean("04", "农林类", false))
        typeList.add(DropDownBean("05", "政法类", false))
        typeList.add(DropDownBean("06", "医药类", false))
        typeList.add(DropDownBean("07", "财经类", false))
        typeList.add(DropDownBean("08", "民族类", false))
        typeList.add(DropDownBean("09", "语言类", false))
        typeList.add(DropDownBean("10", "艺术类", false))
        typeList.add(DropDownBean("11", "体育类", false))
        typeList.add(DropDownBean("12", "军事类", false))
        typeList.add(DropDownBean("13", "旅游类", false))
        //大类
        val mRecyType = findViewById<RecyclerView>(R.id.gv_type)
        mRecyType.layoutManager = GridLayoutManager(this,3)
         typeAdapter = SingleRightTypeAdapter(typeList)
        mRecyType.adapter = typeAdapter
        //教育层次
        eduLevelList.add(DropDownBean("1", "本科", false))
        eduLevelList.add(DropDownBean("2", "本科/高职(专科)", false))
        eduLevelList.add(DropDownBean("3", "高职(专科)", false))

        val mRecyEdu = findViewById<RecyclerView>(R.id.gv_educationlevel)
        mRecyEdu.layoutManager = GridLayoutManager(this,3)
        eduLevelAdapter =  SingleRightTypeAdapter(eduLevelList)
        mRecyEdu.adapter = eduLevelAdapter

        //办学性质
        publicList.add(DropDownBean("1", "公办", false))
        publicList.add(DropDownBean("2", "民办", false))
        publicList.add(DropDownBean("3", "中外合作办学", false))

        val mRecyPublic = findViewById<RecyclerView>(R.id.gv_ispublic)
        mRecyPublic.layoutManager = GridLayoutManager(this,3)
        ispubAdapter =  SingleRightTypeAdapter(publicList)
        mRecyPublic.adapter = ispubAdapter

        //城市的条目点击事件
        cityAdapter.setOnItemClickListener { adapter, view, position ->
            if (cityList[position].isChoice) {
                cityList[position].isChoice = false
                cityIdSet.remove(cityList[position].id)
            } else {
                cityList[position].isChoice = true
                cityIdSet.add(cityList[position].id)
            }
            cityIds = ""
            Logger.e("typeSet.size:" + typeIdSet.size)
            // Worked case: with the set {"a","b"}, the loop builds "a,b," and substring drops the
            // trailing comma, giving "a,b". An empty set skips the loop and leaves cityIds as "".
            if (cityIdSet.size > 0) {
                for (s in cityIdSet) {
                    cityIds += "$s,"
                }
                cityIds = cityIds.substring(0, cityIds.length - 1)
            }
            cityAdapter.setList(cityList)

        }
        // The same toggle-and-join logic as cities, applied to the type set and typeIds.
        typeAdapter.setOnItemClickListener { adapter, view, position ->
            if (typeList[position].isChoice) {
                typeList[position].isChoice = false
                typeIdSet.remove(typeList[position].id)
            } else {
                typeList[position].isChoice = true
                typeIdSet.add(typeList[position].id)
            }
            Logger.e("typeSet.size:" + typeIdSet.size)
            typeIds = ""
            if (typeIdSet.size > 0) {
                for (s in typeIdSet) {
                    typeIds += "$s,"
                }
                typeIds = typeIds.substring(0, typeIds.length - 1)
            }
            typeAdapter.setList(typeList)

        }
        //办学性质
        ispubAdapter.setOnItemClickListener { adapter, view, position ->
            val singleCell: Boolean = publicList[position].isChoice
            for (kind in publicList) {
                kind.isChoice = false
            }
            if (singleCell) {
                publicList[position].isChoice = false
                publicIds = ""
            } else {
                publicList[position].isChoice = true
                 publicIds = publicList[position].id
            }
            ispubAdapter.setList(publicList)
        }
        //教育层次
        eduLevelAdapter.setOnItemClickListener { adapter, view, position ->
            val singleCell: Boolean = eduLevelList[position].isChoice
            for (kind in eduLevelList) {
                kind.isChoice = false
            }
            if (singleCell) {
                eduLevelList[position].isChoice = false
                eduLevelIds = ""
            } else {
                eduLevelList[position].isChoice = true
                 eduLevelIds = eduLevelList[position].id
            }
            eduLevelAdapter.setList(eduLevelList)

        }
    }
}
