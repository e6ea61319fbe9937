/*
 * Shows a searchable, pageable list of colleges and opens the major-score details screen for a
 * tapped college. Every keystroke in et_college stores the text in keyword and asks
 * CollegeWithTitleViewModel for a filtered list, and scrolling to the end asks it for more. Each
 * colleges emission either builds the adapter or replaces its data. The state layout starts in
 * loading, and its retry reloads with the stored keyword.
 */
package com.talratro.yxs.ui.home.vip.majorscore

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.CollegeWithTitleBean
import com.talratro.yxs.ui.common.college.CollegeWithTitleAdapter
import com.talratro.yxs.ui.common.college.CollegeWithTitleViewModel
import kotlinx.android.synthetic.main.activity_college_with_title.*

class MajorScoreCollegeActivity : BaseVMActivity() {

    private lateinit var viewModel: CollegeWithTitleViewModel

    // Latest search text, kept so the state layout's retry repeats the same filter.
    var keyword = ""

    private lateinit var adapter: CollegeWithTitleAdapter

    override fun getLayout(): Int = R.layout.activity_college_with_title

    override fun init(bundle: Bundle?) {

        viewModel = createViewModel()

        state = StateLayoutBinder.bind(refrash_layout)

        state!!.apply {
            // reload the list when the state layout's retry is triggered
            onRefresh {
                viewModel.loadCollegeList(keyword)
            }
            showLoading()
        }

        viewModel.colleges.observe(this){
            // The adapter is created on the first emission only; later emissions reuse it and swap
            // the list, keeping the layout manager in place.
            if(recycler_college.adapter==null){
                adapter = CollegeWithTitleAdapter(it as MutableList<CollegeWithTitleBean>)
                recycler_college.layoutManager  =LinearLayoutManager(this)
                recycler_college.adapter = adapter

            }else{

                adapter.setList(it)
            }

            // Reset on every emission so position indexes the list just delivered; for example, a
            // tap at position 0 after a new search opens that search's first college.
            adapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
                val intent = Intent(this@MajorScoreCollegeActivity, MajorScoreDetailsActivity::class.java)
                intent.putExtra("collegeId", it[position].collegeId)
                intent.putExtra("collegeName", it[position].collegeName)
                startActivity(intent)
            })
        }

        et_college.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keyword = s.toString()
                viewModel.loadCollegeList(s.toString())
            }
        })

        refrash_layout.setEnableRefresh(false)
        // Allows load-more even when a short result list doesn't fill the screen.
        refrash_layout.setEnableLoadMoreWhenContentNotFull(true)
        refrash_layout.setEnableNestedScroll(true)


        refrash_layout.setOnLoadMoreListener {
            viewModel.loadMoreColleges()
            refrash_layout.finishLoadMore()

        }

        iv_back.setOnClickListener {
            onBackPressedSupport()
        }
    }

}
