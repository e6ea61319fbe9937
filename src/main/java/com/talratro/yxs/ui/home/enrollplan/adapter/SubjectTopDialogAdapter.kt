/*
 * Shows each subject-type option by its name in the shared top-dialog row layout.
 */
package com.talratro.yxs.ui.home.enrollplan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollplan.EnrollplanTypeBean

class SubjectTopDialogAdapter(data: MutableList<EnrollplanTypeBean.SubjectTypeListBean>) :
    BaseQuickAdapter<EnrollplanTypeBean.SubjectTypeListBean, BaseViewHolder>(
        R.layout.item_top_dialog,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: EnrollplanTypeBean.SubjectTypeListBean) {
        // Only the name is shown here. The subject code is the value the view model sends with
        // requests.
        holder.setText(R.id.tv_item,item.subjectName)
    }
}
