/*
 * Shows each batch option by its name in the shared `item_top_dialog` row layout, which the
 * enroll-code and subject adapters also use.
 */
package com.talratro.yxs.ui.home.enrollplan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollplan.EnrollplanTypeBean

class BatchTopDialogAdapter(data: MutableList<EnrollplanTypeBean.BatchTypeListBean>) :
    BaseQuickAdapter<EnrollplanTypeBean.BatchTypeListBean, BaseViewHolder>(
        R.layout.item_top_dialog,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: EnrollplanTypeBean.BatchTypeListBean) {
        // Only the name is shown. The batch code is not shown.
        holder.setText(R.id.tv_item,item.batchName)
    }
}
