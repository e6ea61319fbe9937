/*
 * Shows a searchable list of colleges and opens the major list for the college the user taps. Each
 * emission of the view model's colleges list either creates the adapter or replaces its contents.
 * Typing in the search field stores the text in keyword and reloads, and the state layout's
 * refresh callback reloads with that same keyword. Scrolling to the end asks the view model for
 * more colleges. Errors and load states from the view model are passed to the state layout through
 * NetStateHandler.
 */
package com.talratro.yxs.ui.home.enrollplan

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.CollegeWithTitleBean
import com.talratro.yxs.ui.common.college.CollegeWithTitleAdapter
import com.talratro.yxs.ui.common.college.CollegeWithTitleViewModel
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.util.NetStateHandler
import kotlinx.android.synthetic.main.activity_college_with_title.*

class EnrollplanCollegeActivity : BaseVMActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_college_with_title
    }

    private lateinit var viewModel: CollegeWithTitleViewModel

    // Holds the latest search text, so a refresh reloads with the same filter; it stays empty
    // until the user types.
    var keyword: String = ""

    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[CollegeWithTitleViewModel::class.java].apply {
            mException.observe(this@EnrollplanCollegeActivity) {
                toastMessage(it)
                onError(it)
            }
            mState.observe(this@EnrollplanCollegeActivity) {
                // state is null-checked, so a state update that arrives before the binder below is
                // assigned is dropped.
                state?.run {
                    NetStateHandler.updateState(it, this)
                }
            }
        }

        state = StateLayoutBinder.bind(refrash_layout)
        state!!.apply {
            onRefresh {
                viewModel.loadCollegeList(keyword)
            }
            // The loading view stays up until a state update or list result replaces it.
            showLoading()
        }

        viewModel.colleges.observe(this) {
            // The first list creates the adapter and layout manager; later lists go through
            // setList, so the RecyclerView keeps the same adapter.
            if(recycler_college.adapter == null){
                adapter = CollegeWithTitleAdapter(it as MutableList<CollegeWithTitleBean>)
                recycler_college.layoutManager = LinearLayoutManager(this@EnrollplanCollegeActivity)
                recycler_college.adapter = adapter
            } else {
                adapter.setList(it)
            }

            // The listener is set again on every emission, so position always indexes the list
            // that is currently shown.
            adapter.setOnItemClickListener { _, _, position ->
                if(it.isNotEmpty()){
                    startActivity(Intent(this@EnrollplanCollegeActivity,EnrollplanMajorListActivity::class.java).apply {
                        putExtra("collegeId",it[position].collegeId)
                    }
                    )
                }
            }
        }

        et_college.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every keystroke starts a new load, so typing "ab" loads with "a" and then with "ab".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keyword = s.toString()
                viewModel.loadCollegeList(keyword)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Pull-down refresh is turned off on this layout, and only the load-more gesture stays
        // enabled.
        refrash_layout.setEnableRefresh(false)
        refrash_layout.setOnLoadMoreListener( {
            viewModel.loadMoreColleges()
            // Load-more finishes at once, without waiting for the next page to arrive.
            refrash_layout.finishLoadMore()
        })

        iv_back.setOnClickListener {
            onBackPressedSupport()
        }
    }

    // Assigned by the first colleges emission, so it must not be read before the list first loads.
    private lateinit var adapter: CollegeWithTitleAdapter

}
