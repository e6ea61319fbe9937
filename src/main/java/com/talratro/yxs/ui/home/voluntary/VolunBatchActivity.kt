/*
 * Shows the batch types of one province for a given score and subject, and passes the chosen batch
 * on. init reads the caller's extras and fills the header with the score, province name and
 * subject name. It then lists the ProvinceBean's batch types in a vertical RecyclerView. Tapping a
 * row starts VolunPaperActivity with every received extra plus that row's batch code, name and
 * number.
 */
package com.talratro.yxs.ui.home.voluntary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.ProvinceBean
import com.talratro.yxs.bean.common.ProvinceBean.BatchTypeListBean
import com.talratro.yxs.ui.home.voluntary.adapter.BatchListAdapter

class VolunBatchActivity : BaseVMActivity() {
    private var score = 0
    private var provinceId = ""
    private var provinceName = ""
    private var subjectName = ""
    private var subjectCode = ""
    private var phone = ""
    private var userName = ""
    /**
     * Empty until init replaces it with the province's list; click positions index straight into
     * it.
     */
    private var batchTypeList: List<BatchTypeListBean> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.activity_volun_batch
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.top_view)).fullScreen(true)
            .init()
    }

    override fun init(savedInstanceState: Bundle?) {
        initWhiteTxtTitleBar(findViewById<Toolbar>(R.id.toolbar), "选择批次")
        // Each string extra is asserted non-null, so starting this screen without any of these
        // keys throws during init; only score falls back to 0.
        provinceId = intent.getStringExtra("provinceId")!!
        provinceName = intent.getStringExtra("provinceName")!!
        subjectName = intent.getStringExtra("subjectName")!!
        subjectCode = intent.getStringExtra("subjectCode")!!
        phone = intent.getStringExtra("phone")!!
        userName = intent.getStringExtra("userName")!!
        score = intent.getIntExtra("score", 0)
        // The "province" extra must be a serializable ProvinceBean, otherwise the cast throws.
        val bean = intent.getSerializableExtra("province") as ProvinceBean
        batchTypeList = bean.batchTypeList
        findViewById<TextView>(R.id.tv_score).text = score.toString()
        findViewById<TextView>(R.id.tv_type1).text = provinceName
        findViewById<TextView>(R.id.tv_type2).text = subjectName

        findViewById<RecyclerView>(R.id.recycler_batch).layoutManager =
            LinearLayoutManager(this)
        // The adapter receives this same list object, so a row position maps directly to
        // batchTypeList.
        var adapter = BatchListAdapter(batchTypeList as MutableList<BatchTypeListBean>)
        findViewById<RecyclerView>(R.id.recycler_batch).adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            var intent = Intent(this, VolunPaperActivity::class.java)
            intent.putExtra("provinceId", provinceId)
            intent.putExtra("provinceName", provinceName)
            intent.putExtra("subjectName", subjectName)
            intent.putExtra("subjectCode", subjectCode)
            intent.putExtra("score", score)
            intent.putExtra("phone", phone)
            intent.putExtra("userName", userName)
            intent.putExtra("batchCode", batchTypeList[position].batchCode)
            intent.putExtra("batchName", batchTypeList[position].batchName)
            // remark is parsed as the batch number, so a non-numeric remark throws
            // NumberFormatException when the row is tapped.
            intent.putExtra("batchNum", batchTypeList[position].remark.toInt())
            startActivity(intent)
        }

    }

}
