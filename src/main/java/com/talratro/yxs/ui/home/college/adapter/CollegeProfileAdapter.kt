/*
 * Lists CollegeZsjzBean entries by title alone, placing the title in the college name text view of
 * the item_college_with_title layout.
 */
package com.talratro.yxs.ui.home.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.college.CollegeZsjzBean

class CollegeProfileAdapter(data: MutableList<CollegeZsjzBean>) :
    BaseQuickAdapter<CollegeZsjzBean, BaseViewHolder>(R.layout.item_college_with_title, data) {
    override fun convert(holder: BaseViewHolder, item: CollegeZsjzBean) {
        holder.setText(R.id.tv_college_name, item.title)
    }
}
