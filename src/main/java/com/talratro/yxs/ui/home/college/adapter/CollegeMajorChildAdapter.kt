/*
 * Binds each major within a category to a single text view showing its name; CollegeMajorAdapter
 * creates one of these for every category row it binds.
 */
package com.talratro.yxs.ui.home.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.college.CollegeMajorBean

class CollegeMajorChildAdapter(data: MutableList<CollegeMajorBean.MajorCategoryListBean.ChildrenBean>) :
    BaseQuickAdapter<CollegeMajorBean.MajorCategoryListBean.ChildrenBean,
    BaseViewHolder>(R.layout.item_college_major_child, data) {
    override fun convert(holder: BaseViewHolder, item: CollegeMajorBean.MajorCategoryListBean.ChildrenBean) {
        holder.setText(R.id.tv_major_child_name, item.majorName)
    }
}
