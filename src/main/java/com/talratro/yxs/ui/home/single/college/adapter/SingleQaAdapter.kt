/*
 * Binds question and answer text pairs into question-and-answer rows.
 */
package com.talratro.yxs.ui.home.single.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.single.SingleQABean

class SingleQaAdapter(data: MutableList<SingleQABean>) :
    BaseQuickAdapter<SingleQABean, BaseViewHolder>(R.layout.item_single_q_a, data) {

    /**
     * Only the two text fields are set. The row layout has no other state to reset.
     */
    override fun convert(holder: BaseViewHolder, item: SingleQABean) {
        holder.setText(R.id.tv_question, item.question)
        holder.setText(R.id.tv_answer, item.answer)
    }

}
