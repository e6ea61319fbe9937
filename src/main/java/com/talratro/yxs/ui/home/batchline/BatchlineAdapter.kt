/*
 * Binds each year's entry to item_batchline: the year and three headings go into text views, and
 * the entry's rows go into a nested vertical list run by BatchlineInnerAdapter.
 */
package com.talratro.yxs.ui.home.batchline

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.batchline.BatchlineBean

class BatchlineAdapter(data: MutableList<BatchlineBean.DatasBean>) :
    BaseQuickAdapter<BatchlineBean.DatasBean, BaseViewHolder>(R.layout.item_batchline, data) {

    override fun convert(holder: BaseViewHolder, item: BatchlineBean.DatasBean) {
        holder.setText(R.id.tv_year, item.year.toString())
        // Fixed indexes 0 to 2 need titles to hold at least three entries, and the view model
        // copies the shared headings into every entry before they reach here.
        holder.setText(R.id.tv_title_a, item.titles[0])
        holder.setText(R.id.tv_title_b, item.titles[1])
        holder.setText(R.id.tv_title_c, item.titles[2])

        holder.getView<RecyclerView>(R.id.recycler_batchline_inner).run {
            layoutManager = LinearLayoutManager(this@BatchlineAdapter.context)
            adapter = BatchlineInnerAdapter(item.dataList)
        }

    }
}
