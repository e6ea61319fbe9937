/*
 * Renders each tag string as one chip; CollegeAdapter builds its list from a college's public
 * status, education level and features.
 */
package com.talratro.yxs.ui.home.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R

class CollegeTypeAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_type, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_college_type, item)
    }
}
