/*
 * Lets the user build a list of chosen majors. Two tabs (本科 "B", 专科 "Z") hold per-category list
 * pages, a search box queries majors through ZyByMajorViewModel, and tapping a search result
 * appends it to a preference-backed list shown as a horizontal strip. Every edit follows the same
 * order: read selectMajorList into selectMajorListTemp, change it, assign it back, then call
 * refreshSelectMajorList to redraw. onResume repeats the refresh, and the next button opens
 * ZyByMajorActivity only when the stored list is not empty.
 */
package com.talratro.yxs.ui.home.vip.bymajor.major

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.major.MajorTabBean
import com.talratro.yxs.bean.major.node.ThirdNodeBean
import com.talratro.yxs.bean.vip.ZyQueryMajorBean
import com.talratro.yxs.ui.home.vip.bymajor.ZyByMajorActivity
import com.talratro.yxs.ui.home.vip.bymajor.ZyByMajorViewModel
import com.talratro.yxs.widget.ClearableEditText
import app.core.main.prefs.PreferenceDelegate
import app.util.NetStateHandler
import app.util.SoftKeyboardDetector
import app.util.ToastHelper
import app.util.clickWithTrigger

class ZyMajorRepoListActivity : BaseVMActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_zy_major_list
    }

    private lateinit var viewModel: ZyByMajorViewModel
    private lateinit var selectAdapter:SelectMajorAdapter
    /**
     * Reads come from PreferenceDelegate, with an empty list as the default. Only assigning this
     * property runs the delegate's setter, so each edit below ends by assigning the changed list
     * back.
     */
    private var selectMajorList by PreferenceDelegate("selectMajorList", ArrayList<ThirdNodeBean>()) //选择的专业列表
    /**
     * Working copy of the stored list. It is re-read from selectMajorList before each edit and
     * refresh, so every change starts from the stored value.
     */
    private lateinit var selectMajorListTemp:ArrayList<ThirdNodeBean>//选择的专业列表（临时）

    //科类标题
    private val majorTabList = ArrayList<MajorTabBean>()

    override fun init(bundle: Bundle?) {

        initTitleBar(findViewById<Toolbar>(R.id.toolbar), "选择专业")

        viewModel = ViewModelProvider(this).get(ZyByMajorViewModel::class.java)

        viewModel.mException.observe(
            this,
            androidx.lifecycle.Observer {
            toastMessage(it)
            onError(it)
        })
        // Routes loading and network states into the base class's state layout, when one exists.
        viewModel.mState.observe(this, androidx.lifecycle.Observer {
            state?.let { stateLayout -> NetStateHandler.updateState(it, stateLayout) }
        })


        majorTabList.add(MajorTabBean("本科", "B"))
        majorTabList.add(MajorTabBean("专科", "Z"))
        findViewById<ViewPager2>(R.id.vp_major).adapter = ZyMajorVpAdapter(this, majorTabList)
        // A limit equal to the tab count (2 here) keeps both pages retained, so switching tabs
        // does not rebuild them.
        findViewById<ViewPager2>(R.id.vp_major).offscreenPageLimit = majorTabList.size
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_major), findViewById<ViewPager2>(R.id.vp_major)) { tab: TabLayout.Tab, position: Int ->
            tab.text = majorTabList[position].tabName
        }.attach()

        //已选择的专业列表
        selectMajorListTemp = selectMajorList
        findViewById<RecyclerView>(R.id.recycler_select_major).visibility =
            if(selectMajorListTemp.isNotEmpty())View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.recycler_select_major).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL,false)
        selectAdapter = SelectMajorAdapter(selectMajorListTemp)
        findViewById<RecyclerView>(R.id.recycler_select_major).adapter = selectAdapter
        // Tapping a chip removes it by adapter position. The adapter was last given the stored
        // list, so the position indexes the same order.
        selectAdapter.setOnItemClickListener { adapter, view, position ->
            selectMajorListTemp = selectMajorList
            selectMajorListTemp.removeAt(position)
            selectMajorList = selectMajorListTemp
            refreshSelectMajorList()
        }

        //下一步
        findViewById<TextView>(R.id.tv_ok).clickWithTrigger {
            // Checks the stored list rather than the working copy.
            if(selectMajorList.size==0){
                ToastHelper.showToast("请选择专业")
            }else{
                startActivity(Intent(this,ZyByMajorActivity::class.java))
            }
        }

        //搜索框
        findViewById<ClearableEditText>(R.id.et_serach).clearFocus()
        findViewById<ClearableEditText>(R.id.et_serach).setDeletelistener {
            findViewById<FrameLayout>(R.id.fl_query_marker).visibility= View.GONE
            findViewById<ClearableEditText>(R.id.et_serach).clearFocus()
        }
        // The fl_query_marker overlay follows the keyboard: it is shown while the soft keyboard is
        // up and hidden when the keyboard closes. It is also hidden at start, when the field is
        // cleared, and when the overlay is tapped.
        SoftKeyboardDetector(findViewById<LinearLayout>(R.id.root_layout)).addListener(
            object : SoftKeyboardDetector.KeyboardListener {
                override fun onKeyboardShown(keyboardHeight: Int) {
                    findViewById<FrameLayout>(R.id.fl_query_marker).visibility= View.VISIBLE
                }

                override fun onKeyboardHidden() {
                    findViewById<FrameLayout>(R.id.fl_query_marker).visibility= View.GONE
                }
            }
        )
        findViewById<FrameLayout>(R.id.fl_query_marker).visibility= View.GONE
        findViewById<ClearableEditText>(R.id.et_serach).setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus)findViewById<FrameLayout>(R.id.fl_query_marker).visibility= View.VISIBLE
        }
        // Tapping the overlay hides it and takes focus off the search field.
        findViewById<FrameLayout>(R.id.fl_query_marker).clickWithTrigger {
            findViewById<FrameLayout>(R.id.fl_query_marker).visibility= View.GONE
            findViewById<ClearableEditText>(R.id.et_serach).clearFocus()
        }

        //输入内容非空时查询专业
        findViewById<ClearableEditText>(R.id.et_serach)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    val keyword = s.toString()
                    // Empty text, for example after clearing, sends no query, so the previous
                    // results stay in the list.
                    if(keyword.isNotEmpty()){
                        viewModel.queryZyMajor(keyword)
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

            })

        //搜索结果回调
        viewModel.majorsLive.observe(this, androidx.lifecycle.Observer { majors->
            if(findViewById<RecyclerView>(R.id.recycler_query_major).adapter==null){
                // The first result creates the adapter, and later results replace its data through
                // setList.
                findViewById<RecyclerView>(R.id.recycler_query_major).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.recycler_query_major).adapter = QueryMajorAdapter(majors as MutableList<ZyQueryMajorBean>)
            }else{
                (findViewById<RecyclerView>(R.id.recycler_query_major).adapter as QueryMajorAdapter)
                    .setList(majors)
            }

            (findViewById<RecyclerView>(R.id.recycler_query_major).adapter as QueryMajorAdapter)
                .setOnItemClickListener { adapter, view, position ->
                    var isSelected = false
                    // Duplicates are matched by majorId. If the stored list already holds the
                    // majorId at position 2, the code shows a "<name>已选择" toast and adds nothing.
                    selectMajorList.forEach {
                        if(it.majorId == majors[position].majorId)isSelected = true
                    }
                    if(isSelected){
                        ToastHelper.showToast(majors[position].majorName+"已选择")
                    }else{
                        selectMajorListTemp = selectMajorList
                        // Only the id and name of the search result are carried into the stored
                        // ThirdNodeBean.
                        selectMajorListTemp.add(ThirdNodeBean(majors[position].majorId,majors[position].majorName))
                        selectMajorList = selectMajorListTemp
                        refreshSelectMajorList()
                    }
                }
        })
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after init has built the adapter. The refresh re-reads the stored list so
        // the strip matches it when the screen returns.
        if(selectAdapter!=null){
            refreshSelectMajorList()
        }
    }

    fun refreshSelectMajorList(){
        selectMajorListTemp = selectMajorList
        findViewById<RecyclerView>(R.id.recycler_select_major).visibility =
            if(selectMajorListTemp.isNotEmpty())View.VISIBLE else View.GONE
        selectAdapter.setList(selectMajorListTemp)
        // Keeps the last entry, which is the most recently added one, in view.
        findViewById<RecyclerView>(R.id.recycler_select_major).scrollToPosition(selectMajorListTemp.size-1)
    }



}
