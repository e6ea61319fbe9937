/*
 * Shows major search hits with the college row layout, putting majorName into tv_college_name, so
 * changing that layout's ids affects both search adapters.
 */
package com.talratro.yxs.ui.home.serach.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.serach.SerachMajorBean

class SerachMajorAdapter(data: MutableList<SerachMajorBean>) :
    BaseQuickAdapter<SerachMajorBean, BaseViewHolder>(R.layout.item_college_with_title, data) {

    override fun convert(holder: BaseViewHolder, item: SerachMajorBean) {
        holder.setText(R.id.tv_college_name, item.majorName)
    }
}
