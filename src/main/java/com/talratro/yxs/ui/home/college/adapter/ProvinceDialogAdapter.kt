/*
 * Shows province names for a dialog list; it is built with no data, so rows appear only after
 * items are supplied, and shares item_top_dialog with TypeDialogAdapter.
 */
package com.talratro.yxs.ui.home.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.college.CollegeProvinceBean

class ProvinceDialogAdapter : BaseQuickAdapter<CollegeProvinceBean, BaseViewHolder>(R.layout.item_top_dialog, null) {
    override fun convert(holder: BaseViewHolder, item: CollegeProvinceBean) {
        holder.setText(R.id.tv_item, item.collegeProvinceName)
    }
}
