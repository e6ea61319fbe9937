/*
 * Binds each CollegeWithTitleBean in the given list to an item_college_with_title row through
 * BaseQuickAdapter's view holder.
 */
package com.talratro.yxs.ui.common.college

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.CollegeWithTitleBean

class CollegeWithTitleAdapter(data: MutableList<CollegeWithTitleBean>) :
    BaseQuickAdapter<CollegeWithTitleBean, BaseViewHolder>(R.layout.item_college_with_title,data) {

    /**
     * Only the college name text is set, and no other view in the row is touched.
     */
    override fun convert(holder: BaseViewHolder, item: CollegeWithTitleBean) {
        holder.setText(R.id.tv_college_name, item.collegeName)
    }
}
