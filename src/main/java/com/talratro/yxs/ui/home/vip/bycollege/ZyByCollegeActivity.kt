/*
 * Shows three pages of college lists, one per tab title in batchTypeNames, under a shared filter
 * bar with three dropdowns: batch (pick one), province (pick several, loaded from city.json) and
 * college type (pick several, from a fixed list). Clicks update the selection flags, the id sets
 * and the comma-joined id strings. refreshFragments closes the overlay and sends the same three
 * filter values to all three fragments. A batch click refreshes at once, while province and type
 * changes wait for their confirm buttons. selectedTab and dropdownVisible decide which panel and
 * which arrow icons showDropdown and hideDropdown set.
 */
package com.talratro.yxs.ui.home.vip.bycollege

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.citypicker.PickerProvinceBean
import com.talratro.yxs.bean.common.DropDownBean
import com.talratro.yxs.bean.home.ProvinceInfoBean
import com.talratro.yxs.ui.home.vip.ZyDropdownAdapter
import com.talratro.yxs.ui.home.vip.zycard.ZyCardActivity

import app.util.clickWithTrigger
import app.core.main.prefs.PreferenceDelegate
import app.core.main.util.io.AssetUtils

import kotlinx.android.synthetic.main.activity_zy_by_college.*

import me.jessyan.autosize.utils.LogUtils

class ZyByCollegeActivity : BaseVMActivity() {

    /**
     * Set true by showDropdown, and set false only inside hideDropdown when the overlay was
     * actually visible.
     */
    private var dropdownVisible = false

    // Gson type for the province list read from city.json
    class ProvinceListToken : TypeToken<ArrayList<PickerProvinceBean>>()
    /**
     * Order must match batchTypeNames: the pager asks for a title at each index below
     * fragments.size, so the names array needs at least as many entries.
     */
    private var fragments = ArrayList<ZyByCollegeFragment>()
    private var batchTypeNames = arrayOf("上冲", "稳妥", "保底")
    /**
     * Stored through PreferenceDelegate under the key "batchTypeData", with an empty
     * ProvinceInfoBean as the default; its batchTypeList supplies the batch dropdown items.
     */
    var batchTypeData: ProvinceInfoBean by PreferenceDelegate("batchTypeData", ProvinceInfoBean())


    /**
     * Holds one of the three tab keys below, or stays empty until the first filter click.
     */
    private var selectedTab = ""

    private val batchTab = "point_batch"

    private val cityTab = "point_citys"

    private val collegeTypeTab = "point_college_type"

    /**
     * Lazy, so the lookup runs on first access in init, and the same instances serve both the
     * pager and refreshFragments.
     */
    private val chongCiFragment by lazy { restoredOrNew("chongCi") }
    private val shiZhongFragment by lazy { restoredOrNew("shiZhong") }
    private val baoDiFragment by lazy { restoredOrNew("baoDi") }

    // 页面重建后分页显示的是FragmentManager恢复的Fragment，筛选须发给它们
    private fun restoredOrNew(level: String) = supportFragmentManager.fragments.filterIsInstance<ZyByCollegeFragment>()
        .firstOrNull { it.arguments?.getString("level") == level } ?: ZyByCollegeFragment.newInstance(level)

    /**
     * An empty string means nothing is selected. Otherwise the value is ids joined by commas, such
     * as "01,03", in HashSet iteration order rather than click order.
     */
    private var selectedBatchId = ""
    private var provinceIds = ""
    private var collegeTypeIds = ""

    /**
     * Holds the ids of province items whose isChoice is true; the click handler keeps the two in
     * step.
     */
    var provinceIdSet = HashSet<String>()

    var collegeTypeIdSet = HashSet<String>()

    val batchItems = ArrayList<DropDownBean>()
    val provinceItems = ArrayList<DropDownBean>()
    val collegeTypeItems = ArrayList<DropDownBean>()

    /**
     * Fragments must be in the list before the adapter is set, and setupWithViewPager runs after
     * it so the tabs take their titles from getPageTitle.
     */
    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "院校优先")
        fragments.add(chongCiFragment)
        fragments.add(shiZhongFragment)
        fragments.add(baoDiFragment)
        vp_zy_college.adapter = object :
            FragmentPagerAdapter(supportFragmentManager) {
            override fun getPageTitle(position: Int): CharSequence {
                return batchTypeNames[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

        }
        tab_zy_college.setupWithViewPager(vp_zy_college)
        setupDropdowns()
        setupFilterClicks()
    }

    override fun getLayout(): Int {
        return R.layout.activity_zy_by_college
    }

    /**
     * The three filter frames share one toggle rule. If the overlay is closed, it opens on this
     * tab. If it is open on another tab, it switches panels without closing. If it is open on this
     * tab, it closes. Example: open batch, then tap cities, and the provinces panel replaces the
     * batch list.
     */
    private fun setupFilterClicks() {
        fl_batch.clickWithTrigger {
            if (dropdownVisible) {
                if (selectedTab != batchTab) {
                    selectedTab = batchTab
                    showDropdown()
                } else {
                    hideDropdown()
                }
            } else {
                selectedTab = batchTab
                showDropdown()
            }
        }
        fl_citys.clickWithTrigger {
            if (dropdownVisible) {
                if (selectedTab != cityTab) {
                    selectedTab = cityTab
                    showDropdown()
                } else {
                    hideDropdown()
                }
            } else {
                selectedTab = cityTab
                showDropdown()
            }
        }
        fl_college_type.clickWithTrigger {
            if (dropdownVisible) {
                if (selectedTab != collegeTypeTab) {
                    selectedTab = collegeTypeTab
                    showDropdown()
                } else {
                    hideDropdown()
                }
            } else {
                selectedTab = collegeTypeTab
                showDropdown()
            }
        }
        // Tapping the overlay closes it without refreshing. Pending province or type ids stay in
        // provinceIds and collegeTypeIds and are sent with the next refresh, for example after a
        // batch click.
        fl_marker.clickWithTrigger {
            hideDropdown()
        }
        //省份确定
        tv_province_ok.clickWithTrigger {
            // Sends all three current filters, not only the provinces.
            refreshFragments()
        }
        //类型确定
        tv_types_ok.clickWithTrigger {
            refreshFragments()
        }
        fl_zyb.clickWithTrigger {
            startActivity(Intent(this, ZyCardActivity::class.java))
        }
    }

    /**
     * Shows the overlay, then exactly one panel with an up arrow for selectedTab; the other panels
     * are hidden and their arrows point down.
     */
    private fun showDropdown() {
        if (fl_marker.visibility != View.VISIBLE) {
            fl_marker.visibility = View.VISIBLE
        }
        dropdownVisible = true
        //目标是批次时
        if (selectedTab == batchTab) {
            dialog_provinces.visibility = View.GONE
            dialog_types.visibility = View.GONE
            recycler_batchtype.visibility = View.VISIBLE
            iv_citys_arrow.setImageResource(R.drawable.ic_arrow_down)
            iv_type_arrow.setImageResource(R.drawable.ic_arrow_down)
            iv_batch_arrow.setImageResource(R.drawable.ic_arrow_up)

        } else if (selectedTab == cityTab) {
            dialog_provinces.visibility = View.VISIBLE
            dialog_types.visibility = View.GONE
            recycler_batchtype.visibility = View.GONE
            iv_citys_arrow.setImageResource(R.drawable.ic_arrow_up)
            iv_type_arrow.setImageResource(R.drawable.ic_arrow_down)
            iv_batch_arrow.setImageResource(R.drawable.ic_arrow_down)
        } else if (selectedTab == collegeTypeTab) {
            dialog_provinces.visibility = View.GONE
            dialog_types.visibility = View.VISIBLE
            recycler_batchtype.visibility = View.GONE
            iv_citys_arrow.setImageResource(R.drawable.ic_arrow_down)
            iv_type_arrow.setImageResource(R.drawable.ic_arrow_up)
            iv_batch_arrow.setImageResource(R.drawable.ic_arrow_down)
        }
    }

    /**
     * Does nothing when the overlay is already hidden, so a second call leaves dropdownVisible and
     * the icons unchanged.
     */
    private fun hideDropdown() {
        if (fl_marker.visibility == View.VISIBLE) {
            fl_marker.visibility = View.GONE
            dropdownVisible = false
            iv_citys_arrow.setImageResource(R.drawable.ic_arrow_down)
            iv_type_arrow.setImageResource(R.drawable.ic_arrow_down)
            iv_batch_arrow.setImageResource(R.drawable.ic_arrow_down)
        }
    }

    private fun setupDropdowns() {
        //批次
        for (i in batchTypeData.batchTypeList) {
            batchItems.add(DropDownBean(i.batchCode, i.batchName, false))
        }
        val batchadp = ZyDropdownAdapter(batchItems)
        recycler_batchtype.layoutManager = LinearLayoutManager(this)
        recycler_batchtype.adapter = batchadp

        // Single select: every flag is cleared, then the clicked item is chosen unless it already
        // was. Example: tap item 2 and selectedBatchId becomes its id; tap item 2 again and it
        // goes back to "". The fragments refresh right away.
        batchadp.setOnItemClickListener { adapter, view, position ->
            if (batchItems[position].isChoice) {
                for (i in batchItems) {
                    i.isChoice = false
                }
                batchItems[position].isChoice = false
                selectedBatchId = ""
            } else {
                for (i in batchItems) {
                    i.isChoice = false
                }
                batchItems[position].isChoice = true
                selectedBatchId = batchItems[position].id
            }
            batchadp.setList(batchItems)
            refreshFragments()

        }


        //省份
        val json = AssetUtils.readAsset(this, "city.json")
        // Gson builds the list from the asset using the ProvinceListToken type; malformed JSON
        // makes Gson throw here, during init.
        val provinceList =
            Gson().fromJson<ArrayList<PickerProvinceBean>>(json, ProvinceListToken().type)
        for (i in provinceList) {
            provinceItems.add(DropDownBean(i.provinceId, i.provinceName, false))
        }
        val citysadp = ZyDropdownAdapter(provinceItems)
        recycler_college_provinces.layoutManager = LinearLayoutManager(this)
        recycler_college_provinces.adapter = citysadp
        // Multi select: the clicked item's flag and its id in provinceIdSet flip together, then
        // provinceIds is rebuilt from the set; nothing is sent until tv_province_ok.
        citysadp.setOnItemClickListener { adapter, view, position ->
            if (provinceItems[position].isChoice) {
                provinceItems[position].isChoice = false
                provinceIdSet.remove(provinceItems[position].id)
            } else {
                provinceItems[position].isChoice = true
                provinceIdSet.add(provinceItems[position].id)
            }
            //取出所有选中
            provinceIds = ""
            // Trims the trailing comma. For example, the set {"11","12"} builds "11,12," and
            // substring drops the last character to give "11,12". An empty set leaves "".
            if (provinceIdSet.size > 0) {
                for (item in provinceIdSet) {
                    provinceIds += "$item,"
                }
                provinceIds = provinceIds.substring(0, provinceIds.length - 1)
            }
            LogUtils.e("provinceIds:" + provinceIds)
            citysadp.setList(provinceItems)

        }

        // Fixed codes "01" to "13" are passed to the fragments unchanged, inside collegeTypeIds.
        collegeTypeItems.add(DropDownBean("01", "综合类", false))
        collegeTypeItems.add(DropDownBean("02", "理工类", false))
        collegeTypeItems.add(DropDownBean("03", "师范类", false))
        collegeTypeItems.add(DropDownBean("04", "农林类", false))
        collegeTypeItems.add(DropDownBean("05", "政法类", false))
        collegeTypeItems.add(DropDownBean("06", "医药类", false))
        collegeTypeItems.add(DropDownBean("07", "财经类", false))
        collegeTypeItems.add(DropDownBean("08", "民族类", false))
        collegeTypeItems.add(DropDownBean("09", "语言类", false))
        collegeTypeItems.add(DropDownBean("10", "艺术类", false))
        collegeTypeItems.add(DropDownBean("11", "体育类", false))
        collegeTypeItems.add(DropDownBean("12", "军事类", false))
        collegeTypeItems.add(DropDownBean("13", "旅游类", false))
        val typesadp = ZyDropdownAdapter(collegeTypeItems)
        recycler_college_types.layoutManager = LinearLayoutManager(this)
        recycler_college_types.adapter = typesadp
        typesadp.setOnItemClickListener { adapter, view, position ->
            if (collegeTypeItems[position].isChoice) {
                collegeTypeItems[position].isChoice = false
                collegeTypeIdSet.remove(collegeTypeItems[position].id)
            } else {
                collegeTypeItems[position].isChoice = true
                collegeTypeIdSet.add(collegeTypeItems[position].id)
            }
            //取出所有选中
            collegeTypeIds = ""
            // Same join-and-trim as provinceIds: selecting "02" then "05" gives "02,05" or
            // "05,02", depending on HashSet order.
            if (collegeTypeIdSet.size > 0) {
                for (item in collegeTypeIdSet) {
                    collegeTypeIds += "$item,"
                }
                collegeTypeIds = collegeTypeIds.substring(0, collegeTypeIds.length - 1)
            }
            typesadp.setList(collegeTypeItems)
        }

    }

    /**
     * Closes the dropdown first, then gives each fragment identical batch, province and type
     * values, so the three pages always share one filter.
     */
    private fun refreshFragments() {
        hideDropdown()
        chongCiFragment.updateFilter(selectedBatchId, provinceIds, collegeTypeIds)
        shiZhongFragment.updateFilter(selectedBatchId, provinceIds, collegeTypeIds)
        baoDiFragment.updateFilter(selectedBatchId, provinceIds, collegeTypeIds)
    }

}
