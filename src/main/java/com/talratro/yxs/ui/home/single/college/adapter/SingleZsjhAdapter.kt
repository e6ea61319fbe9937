/*
 * Fills a striped table of plan rows showing major name, duration, plan count and tuition. Any
 * missing field is shown as a dash.
 */
package com.talratro.yxs.ui.home.single.college.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.single.SingleDetailsBean

class SingleZsjhAdapter(data: MutableList<SingleDetailsBean.PlanDataBean.PlanListBean>) :
    BaseQuickAdapter<SingleDetailsBean.PlanDataBean.PlanListBean, BaseViewHolder>(R.layout.item_single_college_zsjh, data) {

    override fun convert(holder: BaseViewHolder, item: SingleDetailsBean.PlanDataBean.PlanListBean) {
        // Each null field becomes "-" so that an empty cell still has visible text.
        holder.setText(R.id.tv_subject_name, if (item.majorName == null) "-" else item.majorName)
        holder.setText(R.id.tv_year, if (item.duration == null) "-" else item.duration)
        holder.setText(R.id.tv_plan_num, if (item.planNum == null) "-" else item.planNum)
        holder.setText(R.id.tv_money, if (item.tuition == null) "-" else item.tuition)
        // Odd positions get the bg colour and even ones white, so rows 1 and 3 are tinted and rows
        // 0 and 2 are not. A position of -1 leaves a remainder of -1, which also gives white.
        if ((holder.adapterPosition % 2) == 1) {
            holder.getView<LinearLayout>(R.id.ll_item).setBackgroundColor(context.resources.getColor(R.color.bg))
        } else {
            holder.getView<LinearLayout>(R.id.ll_item).setBackgroundColor(context.resources.getColor(R.color.color_white))
        }
    }

}
