/*
 * Lists batch types as plain text rows in the item_top_dialog layout, showing each batch's name.
 */
package com.talratro.yxs.ui.home.vip.majorscore.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.majorscore.BatchType

class MajorScoreBatchTypeAdapter(data: MutableList<BatchType>) : BaseQuickAdapter<BatchType, BaseViewHolder>(R.layout.item_top_dialog,data) {
    override fun convert(holder: BaseViewHolder, item: BatchType) {
        // Only batchName is shown; no other BatchType field is used here.
        holder.setText(R.id.tv_item,item.batchName)
    }
}
