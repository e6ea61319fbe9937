/*
 * Renders each subject type entry as one item_top_dialog row whose tv_item text is its
 * subjectName; the list passed in becomes the adapter's data, one row per element.
 */
package com.talratro.yxs.ui.home.voluntary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.ProvinceBean

class SubjectTopDialogAdapter(data: MutableList<ProvinceBean.SubjectTypeListBean>) :
    BaseQuickAdapter<ProvinceBean.SubjectTypeListBean, BaseViewHolder>(R.layout.item_top_dialog, data) {

    override fun convert(holder: BaseViewHolder, item: ProvinceBean.SubjectTypeListBean) {
        holder.setText(R.id.tv_item, item.subjectName)
    }
}
