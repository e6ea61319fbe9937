/*
 * Screen with two tabbed pages of majors and a search box whose results show in an overlay list. A
 * shared tab list feeds both the pager adapter and the tab titles. The view model reports errors,
 * network state and search results through LiveData observers, so they must be registered in init
 * before typing can trigger a search. Overlay visibility is toggled from four places: the keyboard
 * detector, the clear button, taps on the overlay and each result emission.
 */
package com.talratro.yxs.ui.home.major

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.R
import com.talratro.yxs.bean.major.MajorSerachBean
import com.talratro.yxs.bean.major.MajorTabBean
import com.talratro.yxs.ui.home.major.adapter.MajorVpAdapter
import com.talratro.yxs.ui.home.major.adapter.SerachMajorAdapter
import com.talratro.yxs.ui.home.major.viewmodel.MajorListViewModel
import com.talratro.yxs.widget.ClearableEditText
import app.ids.ViewIds
import app.util.SoftKeyboardDetector
import app.util.NetStateHandler
import app.util.ToastHelper
import app.util.clickWithTrigger

class MajorRepoListActivity : BaseVMActivity() {
    /**
     * Holds the pages in display order. The pager adapter and the tab mediator both index into it
     * by position, so it must be filled before either is set up.
     */
    val majorTabList = ArrayList<MajorTabBean>()
    private lateinit var viewModel: MajorListViewModel

    override fun getLayout(): Int {
        return R.layout.activity_major_list
    }

    override fun init(savedInstanceState: Bundle?) {
        val toolbar: Toolbar = findViewById(ViewIds.toolbar)
        initTitleBar(toolbar, "查专业")
        viewModel = ViewModelProvider(this).get(MajorListViewModel::class.java)
        // Each error is shown as a toast and then passed to the base class's onError.
        viewModel.mException.observe(this@MajorRepoListActivity, object : Observer<Throwable>{
            override fun onChanged(throwable: Throwable) {
                toastMessage(throwable)
                onError(throwable)
            }
        })

        viewModel.mState.observe(this@MajorRepoListActivity, object : Observer<NetState>{
            override fun onChanged(netstate: NetState) {
                // The network state is applied only when the base class's state holder is
                // non-null; otherwise it is silently dropped.
                state?.let { NetStateHandler.updateState(netstate, it) }
            }

        })

        // Exactly two entries, so offscreenPageLimit below becomes 2 and position 0 is the first
        // tab.
        majorTabList.add(MajorTabBean("本科", "B"))
        majorTabList.add(MajorTabBean("专科", "Z"))

        val vpMajor : ViewPager2 = findViewById(ViewIds.vp_major)
        vpMajor.adapter = MajorVpAdapter(this@MajorRepoListActivity, majorTabList)
        // Setting the limit to the list size keeps every page alive while switching tabs instead
        // of rebuilding them.
        vpMajor.offscreenPageLimit = majorTabList.size
        // attach() needs the pager adapter already set, so this must come after the adapter
        // assignment above.
        TabLayoutMediator(findViewById(ViewIds.tab_major), findViewById(ViewIds.vp_major),
            object : TabLayoutMediator.TabConfigurationStrategy{
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = majorTabList[position].tabName
                }
            }
        ).attach()

        // Starts with no focus and the overlay hidden, so the result list stays hidden until the
        // keyboard opens or results arrive.
        findViewById<ClearableEditText>(ViewIds.et_serach).clearFocus()
        val flMarker: FrameLayout = findViewById(ViewIds.fl_marker)
        flMarker.visibility = View.GONE

        // The clear action hides the overlay and drops focus, which lets the keyboard listener's
        // hidden callback agree with this state.
        findViewById<ClearableEditText>(ViewIds.et_serach).setDeletelistener(object : ClearableEditText.OnDeleteListener{
            override fun onDelete() {
                val flMarker: FrameLayout = findViewById(ViewIds.fl_marker)
                flMarker.visibility = View.GONE
                findViewById<ClearableEditText>(ViewIds.et_serach).clearFocus()
            }

        })

        SoftKeyboardDetector(findViewById<LinearLayout>(ViewIds.root_layout)).addListener(object : SoftKeyboardDetector.KeyboardListener{
            override fun onKeyboardShown(height: Int) {
                val flMarker: FrameLayout = findViewById(ViewIds.fl_marker)
                flMarker.visibility = View.VISIBLE
            }

            override fun onKeyboardHidden() {
                val flMarker: FrameLayout = findViewById(ViewIds.fl_marker)
                flMarker.visibility = View.GONE
            }
        })

        flMarker.clickWithTrigger {
            flMarker.visibility = View.GONE
            findViewById<ClearableEditText>(ViewIds.et_serach).clearFocus()
        }

        findViewById<ClearableEditText>(ViewIds.et_serach).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Empty text never triggers a search, so clearing the box leaves the previous results
            // in the adapter.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()){
                    viewModel.searchMajor(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // A non-empty result shows the overlay. An empty one hides it and shows a not-found toast.
        viewModel.searchResults.observe(this@MajorRepoListActivity, Observer {results->
            if (results.isNotEmpty()){
                val flMarker: FrameLayout = findViewById(ViewIds.fl_marker)
                flMarker.visibility = View.VISIBLE
            }else{
                val flMarker: FrameLayout = findViewById(ViewIds.fl_marker)
                flMarker.visibility = View.GONE
                ToastHelper.showToast("没有找到你想要的结果！")
            }
            var adapter:SerachMajorAdapter? = null
            val recycler : RecyclerView = findViewById(ViewIds.recycler_serach_major)
            // The adapter is created once, on the first emission. Later emissions reuse it through
            // setList, so the layout manager is assigned only once.
            if (recycler.adapter == null){
                recycler.layoutManager = LinearLayoutManager(this@MajorRepoListActivity)
                adapter = SerachMajorAdapter(results as MutableList<MajorSerachBean>)
                recycler.adapter = adapter
            }else{
                adapter = recycler.adapter as SerachMajorAdapter
                adapter.setList(results)
            }
            // The listener is replaced on every emission and captures that emission's list. For
            // example, after a search returns three majors, tapping position 1 opens results[1].
            adapter.setOnItemClickListener(object : OnItemClickListener{
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    val intent = Intent(this@MajorRepoListActivity,MajorDetailsActivity::class.java)
                    // The detail screen receives the id under the key "majorId".
                    intent.putExtra("majorId", results[position].majorId)
                    this@MajorRepoListActivity.startActivity(intent)
                }
            })
        })
    }
}
