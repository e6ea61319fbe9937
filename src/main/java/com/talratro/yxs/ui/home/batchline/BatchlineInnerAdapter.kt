/*
 * Binds one row of a year's batch line table, putting its first three strings into the three
 * column text views, so each row needs at least three values.
 */
package com.talratro.yxs.ui.home.batchline

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R

class BatchlineInnerAdapter(data: MutableList<List<String>>) :
    BaseQuickAdapter<List<String>, BaseViewHolder>(R.layout.item_batchline_inner, data) {

    override fun convert(holder: BaseViewHolder, item: List<String>) {

        holder.setText(R.id.tv_title_a, item[0])
        holder.setText(R.id.tv_title_b, item[1])
        holder.setText(R.id.tv_title_c, item[2])

    }
}
