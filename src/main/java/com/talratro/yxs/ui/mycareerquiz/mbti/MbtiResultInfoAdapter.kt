/*
 * Binds one description per row, putting its title and content into the two text views of the
 * description layout. It serves as the nested list inside each info group.
 */
package com.talratro.yxs.ui.mycareerquiz.mbti

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.careerquiz.mbti.MbtiResultBean

class MbtiResultInfoAdapter(data: MutableList<MbtiResultBean.InfosBean.DescsBean>) : BaseQuickAdapter<MbtiResultBean.InfosBean.DescsBean, BaseViewHolder>(R.layout.item_mbti_result_desc,data) {
    override fun convert(holder: BaseViewHolder, itemBean: MbtiResultBean.InfosBean.DescsBean) {
        holder.setText(R.id.tv_info_desc_title,itemBean.title)
        holder.setText(R.id.tv_info_desc_txt,itemBean.content)
    }

}
