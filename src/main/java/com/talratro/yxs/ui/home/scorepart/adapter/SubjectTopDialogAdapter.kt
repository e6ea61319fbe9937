/*
 * Fills the subject-type dialog list by writing each entry's subjectName into tv_item of
 * item_top_dialog; no selection state or click handling is kept here.
 */
package com.talratro.yxs.ui.home.scorepart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.scorepart.ScorepartInfoBean

class SubjectTopDialogAdapter(data: MutableList<ScorepartInfoBean.SubjectTypeListBean>) :
    BaseQuickAdapter<ScorepartInfoBean.SubjectTypeListBean, BaseViewHolder>(
        R.layout.item_top_dialog,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: ScorepartInfoBean.SubjectTypeListBean) {
        holder.setText(R.id.tv_item, item.subjectName)
    }
}
