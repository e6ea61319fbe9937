/*
 * Binds each college entry of a major's college list to the item_major_college row layout, showing
 * only its collegeName in tv_college_name.
 */
package com.talratro.yxs.ui.home.major.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.major.MajorCollegeListBean

class MajorCollegeAdapter(data:MutableList<MajorCollegeListBean.DataListBean>):BaseQuickAdapter<MajorCollegeListBean.DataListBean,BaseViewHolder>(R.layout.item_major_college,data){
    override fun convert(holder: BaseViewHolder, item: MajorCollegeListBean.DataListBean) {
        holder.setText(R.id.tv_college_name,item.collegeName)
    }
}
