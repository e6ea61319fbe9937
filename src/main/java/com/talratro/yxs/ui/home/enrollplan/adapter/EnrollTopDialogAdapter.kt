/*
 * Shows each enroll-code option in the shared top-dialog row, with the code in brackets in front
 * of the name.
 */
package com.talratro.yxs.ui.home.enrollplan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollplan.EnrollplanTypeBean

class EnrollTopDialogAdapter(data: MutableList<EnrollplanTypeBean.EnrollCodeListBean>) :
    BaseQuickAdapter<EnrollplanTypeBean.EnrollCodeListBean, BaseViewHolder>(
        R.layout.item_top_dialog,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: EnrollplanTypeBean.EnrollCodeListBean) {
        // For example, code "01" with name "A" is rendered as "[01]A", with no space between them.
        holder.setText(R.id.tv_item, "[${item.enrollCode}]"+item.enrollName)
    }
}
