/*
 * Lists subject types as text rows in the item_top_dialog layout, the same layout the batch and
 * year adapters use.
 */
package com.talratro.yxs.ui.home.vip.majorscore.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.majorscore.SubjectType

class MajorScoreSubjectTypeAdapter(data: MutableList<SubjectType>)
    : BaseQuickAdapter<SubjectType, BaseViewHolder>(R.layout.item_top_dialog, data) {
    override fun convert(holder: BaseViewHolder, item: SubjectType) {
        // Each row shows only subjectName.
        holder.setText(R.id.tv_item,item.subjectName)
    }
}
