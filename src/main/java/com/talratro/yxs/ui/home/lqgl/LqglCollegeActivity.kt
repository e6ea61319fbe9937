/*
 * Lets the user search colleges and returns the tapped one to the caller. Each keystroke reloads
 * the list through CollegeWithTitleViewModel using the typed keyword, and scrolling to the end
 * asks for more. The observed `colleges` data feeds one adapter. A row tap sets RESULT_OK with
 * collegeId and collegeName, the extras LqglActivity reads, and then finishes.
 */
package com.talratro.yxs.ui.home.lqgl

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.CollegeWithTitleBean
import com.talratro.yxs.ui.common.college.CollegeWithTitleAdapter
import com.talratro.yxs.ui.common.college.CollegeWithTitleViewModel
import kotlinx.android.synthetic.main.activity_college_with_title.*

class LqglCollegeActivity : BaseVMActivity() {
    private var keyword=""
    private lateinit var adapter:CollegeWithTitleAdapter
    private lateinit var viewModel: CollegeWithTitleViewModel

    fun getKeyword(): String {
        return keyword
    }

    override fun getLayout(): Int {
        return R.layout.activity_college_with_title
    }

    override fun init(savedInstanceState: Bundle?) {
        viewModel=createViewModel<CollegeWithTitleViewModel>()
        // `state` is a base-class field bound to the refresh layout; its refresh action reloads
        // with the current keyword.
        state = StateLayoutBinder.bind(refrash_layout)
        val stateLayout = state!!
        stateLayout.onRefresh {
            viewModel.loadCollegeList(getKeyword())
        }
        stateLayout.showLoading()
        viewModel.colleges.observe(this, Observer {
            // The adapter is built on the first emission only, and later emissions replace its
            // list; the else branch relies on the first branch having assigned the lateinit
            // adapter.
            if(recycler_college.adapter==null) {
                adapter = CollegeWithTitleAdapter(it as MutableList<CollegeWithTitleBean>)
                recycler_college.layoutManager = LinearLayoutManager(this)
                recycler_college.adapter = adapter
            }else
                adapter.setList(it)
            // The listener is installed again on each emission, so `position` indexes the latest
            // list `it`; an empty list ignores taps.
            adapter.setOnItemClickListener { _, _, position ->
                if(it.isNotEmpty()){
                    setResult(RESULT_OK,Intent().apply {
                        putExtra("collegeId", it[position].collegeId)
                        putExtra("collegeName", it[position].collegeName)
                    })
                    finish()
                }
            }
        })
        et_college.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Every change starts a new load; `keyword` is stored so that a refresh repeats the
            // same search.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keyword = s.toString()
                viewModel.loadCollegeList(keyword)
            }

        })
        // Pull-to-refresh is disabled, leaving only load-more. finishLoadMore is called right
        // after the request is issued, not when its data arrives.
        refrash_layout.setEnableRefresh(false)
        refrash_layout.setOnLoadMoreListener{
            viewModel.loadMoreColleges()
            refrash_layout.finishLoadMore()
        }
        iv_back.setOnClickListener {
            onBackPressedSupport()
        }
    }
}
