/*
 * Binds each major search result to the item_serach_major row, showing its majorId in brackets
 * before its majorName.
 */
package com.talratro.yxs.ui.home.major.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.major.MajorSerachBean

class SerachMajorAdapter(data:MutableList<MajorSerachBean>):
    BaseQuickAdapter<MajorSerachBean, BaseViewHolder>(R.layout.item_serach_major, data) {

    override fun convert(holder: BaseViewHolder, item: MajorSerachBean) {
        // For example, id 12 and name Math show as "[12]   Math", with three spaces after the
        // bracket.
        holder.setText(R.id.tv_major_name,"[${item.majorId}]   ${item.majorName}")
    }
}
