/*
 * Shows a list of colleges that can be narrowed by four filters (province, type, education level
 * and public/private) chosen in a right-side drawer. Taps in the four grid adapters change each
 * item's isChoice flag and rebuild the matching filter string. Those strings go to
 * CollegeListViewModel on commit, pull-to-refresh, load-more and the state layout's own refresh.
 * Results come back through collegesLiveData, which builds or refreshes the list. Tapping a
 * college opens its detail screen, and for recommended colleges it first calls updateViewModel.
 */
package com.talratro.yxs.ui.home.college

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.citypicker.PickerProvinceBean
import com.talratro.yxs.bean.college.CollegeBean
import com.talratro.yxs.bean.common.DropDownBean
import com.talratro.yxs.ui.home.college.adapter.CollegeAdapter
import com.talratro.yxs.ui.home.college.viewmodel.CollegeListViewModel
import com.talratro.yxs.ui.home.single.college.adapter.SingleRightTypeAdapter
import com.talratro.yxs.ui.main.UpdateClickViewModel
import app.core.main.prefs.PreferenceDelegate
import app.core.main.util.StatusBarUtils
import app.core.main.util.io.AssetUtils
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_college_list.*

class CollegeListActivity : BaseVMActivity() {


    // Loads pages of colleges and publishes them through collegesLiveData, which is observed in
    // initRefreshAndObserve.
    lateinit var viewModel: CollegeListViewModel

    // Used only when a college whose recommend field is 1 is tapped.
    lateinit var updateViewModel: UpdateClickViewModel

    // Stays null until the first collegesLiveData emission, which creates it and sets it on the
    // recycler.
    var collegeAdapter: CollegeAdapter?= null

    // All four are created in initData, which init calls after initListeners. The reset listener
    // uses them, but it can only run once init has returned.
    lateinit var typeAdapter : SingleRightTypeAdapter
    lateinit var provinceAdapter : SingleRightTypeAdapter
    lateinit var eduLevelAdapter : SingleRightTypeAdapter
    lateinit var ispubAdapter : SingleRightTypeAdapter

    // Backing lists shared with the adapters. isChoice is changed in place and the same list is
    // passed back to setList to redraw.
    val typeItems = arrayListOf<DropDownBean>()

    val educationLevelItems = arrayListOf<DropDownBean>()

    val ispublicItems = arrayListOf<DropDownBean>()

    val provinceItems = arrayListOf<DropDownBean>()

    // Hash sets, so each id appears once. The order of ids in the joined filter follows the set's
    // iteration order, not the order of clicks.
    var selectedProvinceIds = hashSetOf<String>()

    var selectedTypeIds = hashSetOf<String>()

    // An empty string means no filter. provinceFilter and typeFilter hold comma-joined ids such as
    // "01,03". eduLevelFilter and ispubFilter hold at most one id.
    var provinceFilter = ""
    var typeFilter = ""
    var eduLevelFilter = ""
    var ispubFilter = ""

    // Read through PreferenceDelegate under the key "provinceData", with an empty list as the
    // default.
    private val provinceData by PreferenceDelegate<List<PickerProvinceBean>>("provinceData", arrayListOf())

    // The view models must exist before the state layout's refresh lambda and the observers refer
    // to them.
    override fun init(savedInstanceState: Bundle?) {

        initTitleBar(toolbar,"找大学")
        viewModel = createViewModel()
        updateViewModel = createViewModel()

        state = StateLayoutBinder.bind(refrash_layout)
        state!!.run {
            onRefresh {
                // Every load call in this file passes "" as the second argument.
                viewModel.loadColleges(provinceFilter,"",typeFilter,ispubFilter,eduLevelFilter)
            }
            showLoading()
        }

        initRefreshAndObserve()
        initListeners()
        initData()


    }

    override fun initStatusBar(){
        StatusBarUtils.setTransparent(this)
        // Adds padding to the toolbar so that it sits below the transparent status bar.
        StatusBarUtils.setToolbarPadding(this, toolbar)
        StatusBarUtils.setDarkMode(this)
    }

    private fun initListeners() {

        // Swiping is locked while the drawer is closed, so this button is how the filter drawer
        // opens.
        tv_select.setOnClickListener {
            drawer_college.openDrawer(drawer_right)
        }

        tv_serach.setOnClickListener {
            startActivity(Intent(this, CollegeSerachActivity::class.java))

        }

        // Clears every filter and selection flag but does not reload. The list only changes when
        // commit or refresh runs.
        tv_reset.setOnClickListener {

            provinceFilter = ""
            typeFilter = ""
            eduLevelFilter = ""
            ispubFilter = ""
            selectedProvinceIds.clear()
            selectedTypeIds.clear()

            provinceItems.forEach { it.isChoice = false }
            typeItems.forEach { it.isChoice = false }
            educationLevelItems.forEach { it.isChoice = false }
            ispublicItems.forEach { it.isChoice = false }
            provinceAdapter.setList(provinceItems)
            typeAdapter.setList(typeItems)
            eduLevelAdapter.setList(educationLevelItems)
            ispubAdapter.setList(ispublicItems)
        }

        // Loads the first page with the current filters, then closes the drawer.
        tv_commit.setOnClickListener {
            viewModel.loadColleges(provinceFilter,"",typeFilter,ispubFilter,eduLevelFilter)
            drawer_college.closeDrawer(drawer_right)

        }

        // Stops the drawer from being swiped open. The listener below unlocks it while it is open
        // so it can be swiped shut, and locks it again once it closes.
        drawer_college.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        drawer_college.addDrawerListener( object : DrawerLayout.DrawerListener {

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                drawer_college.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            override fun onDrawerClosed(drawerView: View) {
                drawer_college.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })

    }

    private fun initData() {

        // Parses the asset file with Gson into province beans. Each bean becomes an unselected
        // DropDownBean keyed by its provinceId. Malformed JSON makes fromJson throw here.
        val json = AssetUtils.readAsset(this,"city.json")
        val type = PickerProvinceListType().type
        val provinceArray: ArrayList<PickerProvinceBean> = Gson().fromJson(json, type)

        provinceArray.forEach {
            provinceItems.add(DropDownBean(it.provinceId,it.provinceName,false))
        }



        //省份
        gv_prov.layoutManager = GridLayoutManager(this, 3)

        // Like the other three grids, this one shows three columns.
        provinceAdapter = SingleRightTypeAdapter(provinceItems)
        gv_prov.adapter = provinceAdapter


        //类型
        typeItems.add(DropDownBean("01","综合类",false))
        // Type ids are the two-digit strings 01 to 13. These are the values that get joined into
        // typeFilter.
        typeItems.add(DropDownBean("02","理工类",false))
        typeItems.add(DropDownBean("03","师范类",false))
        typeItems.add(DropDownBean("04","农林类",false))
        typeItems.add(DropDownBean("05","政法类",false))
        typeItems.add(DropDownBean("06","医药类",false))
        typeItems.add(DropDownBean("07","财经类",false))
        typeItems.add(DropDownBean("08","民族类",false))
        typeItems.add(DropDownBean("09","语言类",false))
        typeItems.add(DropDownBean("10","艺术类",false))
        typeItems.add(DropDownBean("11","体育类",false))
        typeItems.add(DropDownBean("12","军事类",false))
        typeItems.add(DropDownBean("13","旅游类",false))

        gv_type.layoutManager = GridLayoutManager(this,3)
        typeAdapter = SingleRightTypeAdapter(typeItems)
        gv_type.adapter = typeAdapter

        //学历
        educationLevelItems.add(DropDownBean("1","本科",false))
        // Education level ids 1 to 3. Only one can be chosen at a time.
        educationLevelItems.add(DropDownBean("2","本科/高职(专科)",false))
        educationLevelItems.add(DropDownBean("3","高职(专科)",false))

        gv_educationlevel.layoutManager = GridLayoutManager(this,3)
        eduLevelAdapter = SingleRightTypeAdapter(educationLevelItems)
        gv_educationlevel.adapter = eduLevelAdapter

        //性质
        ispublicItems.add(DropDownBean("1","公办",false))
        ispublicItems.add(DropDownBean("2","民办",false))
        ispublicItems.add(DropDownBean("3","中外合作办学",false))

        gv_ispublic.layoutManager = GridLayoutManager(this,3)
        ispubAdapter = SingleRightTypeAdapter(ispublicItems)
        gv_ispublic.adapter = ispubAdapter

        // Multi-select toggle. The filter is rebuilt from the whole set on every click. Example:
        // with ids "11" and "12" selected, the loop builds "11,12," and substring drops the
        // trailing comma to give "11,12". An empty set leaves "".
        provinceAdapter.setOnItemClickListener{ adapter, view, position ->

            if(provinceItems[position].isChoice){
                provinceItems[position].isChoice = false
                selectedProvinceIds.remove(provinceItems[position].id)
            }else{
                provinceItems[position].isChoice = true
                selectedProvinceIds.add(provinceItems[position].id)
            }

            provinceFilter = ""

            Logger.e("typeSet.size:" + selectedTypeIds.size)
            if (selectedProvinceIds.size > 0) {
                for (s in selectedProvinceIds) {
                    provinceFilter += s + ","
                }
                provinceFilter = provinceFilter.substring(0, provinceFilter.length - 1)
            }

            provinceAdapter.setList(provinceItems)

        }

        // Same toggle-and-join rule as provinces, applied to type ids.
        typeAdapter.setOnItemClickListener{ adapter, view, position ->
            if(typeItems[position].isChoice){
                typeItems[position].isChoice = false
                selectedTypeIds.remove(typeItems[position].id)
            }else{
                typeItems[position].isChoice = true
                selectedTypeIds.add(typeItems[position].id)
            }

            Logger.e("typeSet.size:" + selectedTypeIds.size)

            typeFilter = ""
            if (selectedTypeIds.size > 0) {
                for (s in selectedTypeIds) {
                    typeFilter += s + ","
                }
                typeFilter = typeFilter.substring(0, typeFilter.length - 1)
            }

            typeAdapter.setList(typeItems)

        }

        // Single-select. The old state is saved, then every item is cleared. Tapping the selected
        // item leaves none chosen and the filter empty. Tapping another item makes it the only one
        // chosen.
        ispubAdapter.setOnItemClickListener{ adapter, view, position ->
            val isChoice = ispublicItems[position].isChoice
            ispublicItems.forEach { it.isChoice = false }
            if(isChoice){
                ispublicItems[position].isChoice = false
                ispubFilter = ""
            }else{
                ispublicItems[position].isChoice = true
                ispubFilter = ispublicItems[position].id
            }

            ispubAdapter.setList(ispublicItems)
        }

        // Same single-select rule as the public/private grid.
        eduLevelAdapter.setOnItemClickListener{ adapter, view, position ->
            val isChoice = educationLevelItems[position].isChoice
            educationLevelItems.forEach { it.isChoice = false }
            if(isChoice){
                educationLevelItems[position].isChoice = false
                eduLevelFilter = ""
            }else{
                educationLevelItems[position].isChoice = true
                eduLevelFilter = educationLevelItems[position].id
            }

            eduLevelAdapter.setList(educationLevelItems)
        }


    }

    private fun initRefreshAndObserve() {

        refrash_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {


                // Asks for the next page with the same filters as the current list.
                viewModel.loadMoreColleges(provinceFilter,"",typeFilter,ispubFilter,eduLevelFilter)

                // Ends the load-more animation right away instead of waiting for the view model's
                // result.
                refrash_layout.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                viewModel.loadColleges(provinceFilter,"",typeFilter,ispubFilter,eduLevelFilter)


                // Likewise ends the refresh animation at once.
                refrash_layout.finishRefresh()
            }
        })


        viewModel.collegesLiveData.observe(this, object : Observer<List<CollegeBean>> {
            override fun onChanged(colleges: List<CollegeBean>) {
                // The first emission builds the adapter and layout manager. Later emissions only
                // replace its data.
                if (recycler_college.adapter == null) {
                    // The adapter gets the emitted list itself as its data.
                    collegeAdapter = CollegeAdapter(colleges as MutableList<CollegeBean>)
                    recycler_college.layoutManager = LinearLayoutManager(this@CollegeListActivity)
                    recycler_college.adapter = collegeAdapter

                } else {
                    collegeAdapter?.setList(colleges)

                }

                if(colleges.isNotEmpty()){

                    // Attached again on each non-empty emission. It captures that emission's list,
                    // so position indexes into the most recently shown data.
                    collegeAdapter?.setOnItemClickListener{ adapter, view, position ->

                        if (colleges[position].recommend == 1){
                            updateViewModel.updateCollege(colleges[position].collegeId,"3")
                        }
                        val intent = Intent(this@CollegeListActivity, CollegeDetailsActivity::class.java)
                        // The detail screen receives the college through the "collegeId" extra.
                        intent.putExtra("collegeId", colleges[position].collegeId)
                        startActivity(intent)


                    }

                }

            }
        })



    }

    // BaseVMActivity inflates this layout, and the synthetic view references above come from it.
    override fun getLayout(): Int {
        return R.layout.activity_college_list
    }


}
