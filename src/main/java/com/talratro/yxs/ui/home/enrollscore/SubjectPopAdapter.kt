/*
 * Renders each subject entry of the dropdown popup as a row in item_pop_subject that shows the
 * subject's name.
 */
package com.talratro.yxs.ui.home.enrollscore

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.ProvinceInfoBean

class SubjectPopAdapter(data: MutableList<ProvinceInfoBean.SubjectTypeListBean>) :
    BaseQuickAdapter<ProvinceInfoBean.SubjectTypeListBean, BaseViewHolder>(
        R.layout.item_pop_subject, data
    ) {
    override fun convert(
        holder: BaseViewHolder,
        item: ProvinceInfoBean.SubjectTypeListBean
    ) {
        // The divider is hidden on the first row only, so lines appear only between entries.
        if (holder.adapterPosition==0){
            holder.setGone(R.id.pop_line,true)
        }else{
            holder.setGone(R.id.pop_line,false)
        }
        holder.setText(R.id.pop_suject, item.subjectName)
    }

}
