/*
 * Binds each batch type entry's batchName into the tv_college_name text of an
 * item_college_with_title row, one row per element of the supplied list.
 */
package com.talratro.yxs.ui.home.voluntary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.ProvinceBean

class BatchListAdapter(data: MutableList<ProvinceBean.BatchTypeListBean>) :
    BaseQuickAdapter<ProvinceBean.BatchTypeListBean, BaseViewHolder>(R.layout.item_college_with_title, data) {

    override fun convert(holder: BaseViewHolder, item: ProvinceBean.BatchTypeListBean) {
        holder.setText(R.id.tv_college_name, item.batchName)
    }
}
