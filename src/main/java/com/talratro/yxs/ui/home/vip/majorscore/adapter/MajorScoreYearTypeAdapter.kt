/*
 * Lists year strings in item_top_dialog rows, each shown exactly as given with no formatting.
 */
package com.talratro.yxs.ui.home.vip.majorscore.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R

class MajorScoreYearTypeAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_top_dialog,data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_item,item)
    }
}
