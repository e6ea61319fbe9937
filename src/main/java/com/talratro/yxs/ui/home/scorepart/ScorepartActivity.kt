/*
 * Shows a score ranking list filtered by a year and subject chosen from dialogs, and scrolls to
 * and highlights the row for a typed score. init binds the state layout over the list, then
 * observes the view model. The info payload builds the two dialogs, a new year or subject reloads
 * the list, a list result fills the adapter, and a position result scrolls and highlights. A
 * dialog pick writes the view model's LiveData, so selections reach the same observers that
 * reload.
 */
package com.talratro.yxs.ui.home.scorepart

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.ui.ids.widget.dialog.OnSelectListener
import app.ui.ids.widget.dialog.SelectDialog
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.scorepart.ScorepartInfoBean
import com.talratro.yxs.bean.scorepart.ScorepartListBean
import com.talratro.yxs.ui.home.scorepart.adapter.ScorepartAdapter
import com.talratro.yxs.ui.home.scorepart.adapter.SubjectTopDialogAdapter
import com.talratro.yxs.ui.home.scorepart.adapter.YearTopDialogAdapter

class ScorepartActivity : BaseVMActivity() {
    private lateinit var viewModel: ScorepartViewModel

    private var adapter: ScorepartAdapter? = null
    private lateinit var yearDialog:SelectDialog<Int>
    private lateinit var subjectDialog:SelectDialog<ScorepartInfoBean.SubjectTypeListBean>

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(findViewById(R.id.toolbar), "一分一段")
        viewModel =
            ViewModelProvider(this).get(ScorepartViewModel::class.java)
                .also {
                    // StateObserver reads state on each change and ignores changes while it is
                    // null.
                    it.mException.observe(this, ToastErrorObserver(this))
                    it.mState.observe(this, StateObserver(this))
                }
        state = StateLayoutBinder.bind(findViewById(R.id.recycler_scorepart))
        val stateLayout = state!!
        stateLayout.onRefresh {
            viewModel.loadScorepartInfo()
        }
        // Loading stays visible until the view model reports a state through mState.
        stateLayout.showLoading()

        viewModel.scorepartInfo.observe(this,object :Observer<ScorepartInfoBean>{
            override fun onChanged(info: ScorepartInfoBean) {
                setupDialogs(info)
            }
        })
        viewModel.scorepartListLive.observe(this,object : Observer<List<ScorepartListBean>> {
            override fun onChanged(list:List<ScorepartListBean>){
                // The first list creates the adapter and layout manager. Later lists replace the
                // adapter's data and scroll back to row 0.
                if (findViewById<RecyclerView>(R.id.recycler_scorepart).adapter==null) {
                    adapter = ScorepartAdapter(-1, list as MutableList<ScorepartListBean>)
                    findViewById<RecyclerView>(R.id.recycler_scorepart).layoutManager =LinearLayoutManager(this@ScorepartActivity)

                    findViewById<RecyclerView>(R.id.recycler_scorepart).adapter = adapter
                }else{
                    adapter?.setList(list)
                    findViewById<RecyclerView>(R.id.recycler_scorepart).scrollToPosition(0)
                }
            }
        })

        viewModel.yearData.observe(this,object : Observer<Int>{
            override fun onChanged(year: Int) {
                findViewById<TextView>(R.id.tv_year).text = "$year"
                viewModel.loadScorepartList()
            }

        })

        viewModel.subjectData.observe(this,object : Observer<ScorepartInfoBean.SubjectTypeListBean>{
            override fun onChanged(subject: ScorepartInfoBean.SubjectTypeListBean) {
                findViewById<TextView>(R.id.tv_subject).text = subject.subjectName
                viewModel.loadScorepartList()
            }

        })
        viewModel.positionData.observe(this,object : Observer<Int>{
            override fun onChanged(position: Int) {

                // Scrolls the matched row into view, then marks it selected and rebinds every row
                // so the selection change shows.
                findViewById<RecyclerView>(R.id.recycler_scorepart).scrollToPosition(position)
                adapter?.setSelectedPosition(position)
                adapter?.notifyDataSetChanged()
            }

        })

        findViewById<EditText>(R.id.et_score).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s!=null) {
                    // A lookup runs only at exactly three characters. For example, typing 5, 56,
                    // 567 makes one call with 567. Clearing the field or typing a fourth character
                    // makes no call.
                    if (s.length==3) {
                        viewModel.selectScorePosition(s.toString())
                    }
                }
            }

        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_scorepart
    }
    private fun setupDialogs(data: ScorepartInfoBean) {
        // Both dialogs are built from the info payload, so they and their listeners are replaced
        // each time a payload is posted.
        yearDialog = SelectDialog(this, "", YearTopDialogAdapter(data.years))
        subjectDialog = SelectDialog(this, "", SubjectTopDialogAdapter(data.subjectTypeList))
        //高考年份
        yearDialog.setOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
                // Setting yearData fires the year observer, which updates the label and reloads
                // the list. The typed score is cleared because the list it was matched against is
                // being replaced.
                viewModel.yearData.value = data.years[position]
                findViewById<EditText>(R.id.et_score).text.clear()
            }
        })

        //科目类型
        subjectDialog.setOnSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
                // Follows the same flow as the year dialog: the subject observer updates its label
                // and reloads.
                viewModel.subjectData.value = data.subjectTypeList[position]
                findViewById<EditText>(R.id.et_score).text.clear()
            }
        })
        // These taps can only show dialogs after setupDialogs has run, because the listeners are
        // attached here and the dialogs are lateinit.
        findViewById<FrameLayout>(R.id.fl_year).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                yearDialog.show()
            }

        })
        findViewById<FrameLayout>(R.id.fl_subject).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                subjectDialog.show()
            }

        })
    }
}
