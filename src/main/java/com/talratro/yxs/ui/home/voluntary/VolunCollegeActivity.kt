/*
 * Lets the user search colleges for one province, batch and subject, pick a college and then its
 * majors, and returns the combined choice to the caller. A VolunPaperViewModel supplies result
 * pages through collegeListLive. Typing and pull-up paging both query it with the current keyword,
 * and its state and error streams drive the state layout and toasts. Tapping a college records its
 * name and code and opens VolunMajorActivity for a result. An OK result attaches the returned
 * majors and sends the college back under "selectCollege" before finishing.
 */
package com.talratro.yxs.ui.home.voluntary

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMActivity
import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollplan.EnrollplanMajorBean
import com.talratro.yxs.bean.voluntary.VolunCollegeBean
import com.talratro.yxs.bean.voluntary.VolunPaperBean.CollegeListBean
import com.talratro.yxs.ui.home.voluntary.adapter.VolunCollegeAdapter
import com.talratro.yxs.ui.home.voluntary.viewmodel.VolunPaperViewModel
import com.talratro.yxs.widget.ClearableEditText

class VolunCollegeActivity : BaseVMActivity() {

    /**
     * Returns the fixed code 101 that is used to start the major picker.
     */
    fun getRequestCode(): Int {
        return requestCode
    }
    private val requestCode = 101
    private lateinit var viewModel: VolunPaperViewModel

    /**
     * Returns the latest search text, which the text watcher keeps current so refresh and
     * load-more stay within the same search.
     */
    fun getKeyword(): String {
        return keyword
    }

    private var keyword: String = ""
    private var provinceId = ""
    private var batchCode = ""
    private var subjectCode = ""
    private lateinit var adapter: VolunCollegeAdapter
    /**
     * One instance is reused across taps: each tap overwrites its name and code, and the result
     * handler attaches majors before returning it.
     */
    private var selectedCollege : CollegeListBean= CollegeListBean("")
    /**
     * The result handler appends to this list, and nothing here clears it.
     */
    private var selectedMajors : MutableList<CollegeListBean.MajorListBean>
    = ArrayList<CollegeListBean.MajorListBean>()

    override fun getLayout(): Int {
        return R.layout.activity_college_with_title
    }

    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(VolunPaperViewModel::class.java)
        viewModel.mException.observe(this) {
            toastMessage(it)
            onError(it)
        }
        viewModel.mState.observe(this) {
            // state is still null until it is bound below, and the safe call skips updates until
            // then.
            state?.let { stateLayout -> NetStateHandler.updateState(it, stateLayout) }
        }
        provinceId = intent.getStringExtra("provinceId") ?: ""
        batchCode = intent.getStringExtra("batchCode") ?: ""
        subjectCode = intent.getStringExtra("subjectCode") ?: ""
        state = StateLayoutBinder.bind(findViewById<SmartRefreshLayout>(R.id.refrash_layout))
        state!!.onRefresh {
            viewModel.getCollegeList(
                keyword,
                provinceId, batchCode, subjectCode
            )
        }
        state!!.showLoading()
        viewModel.collegeListLive.observe(this) {
            // The first emission creates the adapter and layout manager, and later emissions only
            // swap the data through setList.
            if (findViewById<RecyclerView>(R.id.recycler_college).adapter == null) {
                adapter = VolunCollegeAdapter(it as MutableList<VolunCollegeBean>)
                findViewById<RecyclerView>(R.id.recycler_college).layoutManager =
                    LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.recycler_college).adapter = adapter
            } else {
                adapter.setList(it)
            }
            // The listener is set again on each emission so that it reads the newest list; the
            // size check ignores taps while the list is empty.
            adapter.setOnItemClickListener { adapter, view, position ->
                if(it.size>0){
                    selectedCollege.enrollName = it[position].enrollName
                    selectedCollege.enrollCode = it[position].enrollCode
                    val intent = Intent(this, VolunMajorActivity::class.java)
                    intent.putExtra("provinceId", provinceId)
                    intent.putExtra("batchCode", batchCode)
                    intent.putExtra("subjectCode", subjectCode)
                    intent.putExtra("enrollCode", it[position].enrollCode)
                    // An empty list is sent, so the major picker opens with nothing preselected.
                    intent.putExtra("selectMajor", ArrayList<EnrollplanMajorBean>())
                    startActivityForResult(intent, requestCode)
                }
            }
        }
        findViewById<ClearableEditText>(R.id.et_college).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke stores the keyword and starts a fresh search.
                keyword = s.toString()
                viewModel.getCollegeList(
                    s.toString(),
                    provinceId, batchCode, subjectCode
                )
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Pull-down refresh is turned off, so only load-more is active on this layout.
        findViewById<SmartRefreshLayout>(R.id.refrash_layout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refrash_layout).setOnLoadMoreListener {
            viewModel.getCollegeNext(
                keyword,
                provinceId, batchCode, subjectCode
            )
            // The footer is closed right after the next page is requested, without waiting for its
            // response.
            findViewById<SmartRefreshLayout>(R.id.refrash_layout).finishLoadMore()
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressedSupport()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked. data must carry a "selectMajor" ArrayList, and null data or
        // a missing extra makes the cast throw.
        if (resultCode == RESULT_OK){
            var majorList = data?.getSerializableExtra("selectMajor") as ArrayList<EnrollplanMajorBean>
            // Only the name and code of each returned major are copied into the college's major
            // type.
            for (i in majorList.indices){
                selectedMajors.add(CollegeListBean.MajorListBean().also {
                    it.majorName = majorList[i].majorName
                    it.majorCode = majorList[i].majorCode
                })
            }
            selectedCollege.majorList = selectedMajors
            val intent = Intent()
            intent.putExtra("selectCollege", selectedCollege)
            setResult(RESULT_OK, intent)

            finish()
        }
    }
}
