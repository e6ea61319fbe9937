/*
 * Builds a volunteer application form with one slot per batch, lets the user fill, change and
 * drag-reorder the slots, then submits them. Intent extras are read in initData, and batchNum sets
 * how many placeholder slots initRecycler creates in collegeList, the list shared by the adapter,
 * the launched screens and the submitted bean. Clicking a slot stores its index in position and
 * opens a selection or change screen. onActivityResult writes the returned college back into that
 * index. The submit button packs every stored field and the list into a VolunPaperBean for the
 * view model.
 */
package com.talratro.yxs.ui.home.voluntary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.clickWithTrigger
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.gyf.immersionbar.ImmersionBar
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.voluntary.VolunPaperBean
import com.talratro.yxs.ui.home.voluntary.adapter.VolunPaperAdapter
import com.talratro.yxs.ui.home.voluntary.viewmodel.VolunPaperViewModel

class VolunPaperActivity : BaseVMActivity() {
    private var batchNum = 0
    private var adapter: VolunPaperAdapter? = null
    /**
     * Index of the last clicked slot; onActivityResult overwrites the entry at this index, so it
     * must be set before a screen is launched.
     */
    private var position = 0
    private lateinit var viewModel: VolunPaperViewModel
    private var provinceCode  = ""
    private var provinceName   = ""
    private var subjectName  = ""
    private var subjectCode   = ""
    private var phone      = ""
    private var userName  = ""
    private var score   = 0
    private var batchCode   = ""
    private var batchName   = ""
    override fun getLayout(): Int {
        return R.layout.activity_volun_paper
    }


    /**
     * The same instance is handed to the adapter, put into both launch intents and assigned to the
     * submitted bean.
     */
    private var collegeList = ArrayList<VolunPaperBean.CollegeListBean>()
    /**
     * Used for both the selection and the change launch; onActivityResult does not tell them
     * apart.
     */
    val requestCode = 101
    override fun init(savedInstanceState: Bundle?) {
        initWhiteTxtTitleBar(findViewById<Toolbar>(R.id.toolbar), "志愿检测")
        viewModel = createViewModel()
        // Shows a toast each time the view model emits a submit result.
        viewModel.submitLive.observe(this) {
            toast("提交成功")
        }
        // Must run before initRecycler, because initRecycler reads batchNum to size the slot list.
        initData()
        initRecycler()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.top_view)).fullScreen(true)
            .init()
    }

    private fun initData() {
        // Missing extras fall back to "" or 0; with no batchNum extra, initRecycler creates zero
        // slots.
        provinceCode = intent.getStringExtra("provinceId") ?: ""
        provinceName = intent.getStringExtra("provinceName") ?: ""
        subjectName = intent.getStringExtra("subjectName") ?: ""
        subjectCode = intent.getStringExtra("subjectCode") ?: ""
        phone = intent.getStringExtra("phone") ?: ""
        userName = intent.getStringExtra("userName") ?: ""
        score = intent.getIntExtra("score", 0)

        batchCode = intent.getStringExtra("batchCode") ?: ""
        batchName = intent.getStringExtra("batchName") ?: ""
        batchNum = intent.getIntExtra("batchNum", 0)


        findViewById<TextView>(R.id.tv_score).text = score.toString()
        findViewById<TextView>(R.id.tv_type1).text = provinceName
        findViewById<TextView>(R.id.tv_type2).text = subjectName
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Casts to a non-null type, so a RESULT_OK reply without a "selectCollege" extra makes
            // this line throw.
            var college =
                data?.getSerializableExtra("selectCollege") as VolunPaperBean.CollegeListBean
            collegeList[position] = college
            // Re-sets the adapter data so the replaced slot is redrawn.
            adapter?.setList(collegeList)
        }
    }

    private fun initRecycler() {
        // For example, batchNum 3 adds three placeholder entries that carry the "add" label text.
        for (i in 0 until batchNum) {
            var bean = VolunPaperBean.CollegeListBean("点击添加志愿方案")
            collegeList.add(bean)
        }

        var onItemDragListener: OnItemDragListener = object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // Enlarges the row while it is held; onItemDragEnd restores scale 1.0.
                viewHolder.itemView.scaleX = 1.05f
                viewHolder.itemView.scaleY = 1.05f
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?, from: Int,
                target: RecyclerView.ViewHolder?, to: Int
            ) {
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                viewHolder.itemView.scaleX = 1.0f
                viewHolder.itemView.scaleY = 1.0f
                // Redraws every row after the drop so all rows reflect the new order.
                adapter?.notifyDataSetChanged()
            }
        }
        findViewById<RecyclerView>(R.id.recycler_paper).layoutManager =
            LinearLayoutManager(this)
        adapter = VolunPaperAdapter(collegeList)
        adapter?.draggableModule?.isDragEnabled = true
        adapter?.draggableModule?.setOnItemDragListener(onItemDragListener)

        // Inflated with no parent, so the header row shows above the slot rows.
        val headView: View = LayoutInflater.from(this@VolunPaperActivity)
            .inflate(R.layout.item_header_volun_paper, null)
        adapter?.addHeaderView(headView)
        findViewById<RecyclerView>(R.id.recycler_paper).adapter = adapter

        adapter?.setOnItemClickListener { adapter, view, pos ->
            position = pos
            // A null enrollCode marks a slot with nothing chosen yet, so it opens the selection
            // screen. A filled slot opens the change screen with its current college.
            if (collegeList[pos].enrollCode == null) {
            val intent = Intent(this@VolunPaperActivity,VolunCollegeActivity::class.java)
            intent.putExtra("provinceId", provinceCode)
            intent.putExtra("batchCode", batchCode)
            intent.putExtra("subjectCode", subjectCode)
            // The whole current list goes along with the launch, as it also does in the change
            // branch.
            intent.putExtra("select_college_list", collegeList)
            startActivityForResult(intent,requestCode)
            }else{
                val intent = Intent(this@VolunPaperActivity,VolunPaperChangeActivity::class.java)
                intent.putExtra("provinceId", provinceCode)
                intent.putExtra("batchCode", batchCode)
                intent.putExtra("subjectCode", subjectCode)
                intent.putExtra("select_college_list", collegeList)
                intent.putExtra("selectCollege", collegeList[pos])
                startActivityForResult(intent,requestCode)
            }
        }
        // Submits the stored extras with collegeList in its current order, including any slots
        // still left as placeholders.
        findViewById<TextView>(R.id.tv_submit).clickWithTrigger {
            var bean = VolunPaperBean()
            bean.batchCode = batchCode
            bean.batchName = batchName
            bean.subjectCode = subjectCode
            bean.subjectName = subjectName
            bean.name = userName
            bean.phone = phone
            bean.provinceCode = provinceCode
            bean.provinceName = provinceName
            bean.score = score
            bean.collegeList = collegeList
            viewModel.addVoluntAndOrder(bean)

        }
    }

}
