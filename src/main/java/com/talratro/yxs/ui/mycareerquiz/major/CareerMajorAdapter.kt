/*
 * Binds each recommended major to one list row, showing its subject name and its salary with a yen
 * sign in front.
 */
package com.talratro.yxs.ui.mycareerquiz.major

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.careerquiz.CareerMajorBean

class CareerMajorAdapter(data:MutableList<CareerMajorBean>):
    BaseQuickAdapter<CareerMajorBean, BaseViewHolder>(R.layout.item_career_major,data){
    override fun convert(holder: BaseViewHolder, item: CareerMajorBean) {
        holder.setText(R.id.tv_major_name,item.subjectName)
        // The salary is joined to the sign as text, so a salary of 8000 displays as ￥8000.
        holder.setText(R.id.tv_major_money,"￥"+item.salary)
    }
}
