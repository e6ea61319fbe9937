/*
 * Binds each LqglBean into an item_lqgl row, showing name, id, batch, probability and plan count.
 */
package com.talratro.yxs.ui.home.lqgl

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.lqgl.LqglBean

class LqglAdapter(data: MutableList<LqglBean>?) :
    BaseQuickAdapter<LqglBean, BaseViewHolder>(R.layout.item_lqgl,data) {
    override fun convert(helper: BaseViewHolder, item: LqglBean) {
        // Numbers are turned into text before a suffix is added; for example probability 85 shows
        // as "85%" and planNum 30 as "30人".
        helper.setText(R.id.tv_college_name,item.enrollName)
            .setText(R.id.tv_probable,item.probability.toString()+"%")
            .setText(R.id.tv_code,item.enrollId)
            .setText(R.id.tv_batch,item.batchName)
            .setText(R.id.tv_person,item.planNum.toString()+"人")
    }
}
