/*
 * Lists rule entries by title, reusing the college title layout's name field.
 */
package com.talratro.yxs.ui.home.single.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.single.SingleDetailsBean

class SingleZszcAdapter(data: MutableList<SingleDetailsBean.RuleListBean>) :
    BaseQuickAdapter<SingleDetailsBean.RuleListBean, BaseViewHolder>(
        R.layout.item_college_with_title,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: SingleDetailsBean.RuleListBean) {
        // Only the title is bound. Clicks are handled by whoever attaches a listener.
        holder.setText(R.id.tv_college_name, item.title)
    }

}
