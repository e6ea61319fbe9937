/*
 * Shows one row per major in the enrollment plan, with its code, its name and its planned number.
 */
package com.talratro.yxs.ui.home.enrollplan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollplan.EnrollplanMajorBean

class EnrollplanMajorAdapter(data: MutableList<EnrollplanMajorBean>) :
    BaseQuickAdapter<EnrollplanMajorBean, BaseViewHolder>(R.layout.item_zsjh_major, data) {

    override fun convert(holder: BaseViewHolder, item: EnrollplanMajorBean) {
        holder.setText(R.id.tv_zsjh_major_code,item.majorCode)
        holder.setText(R.id.tv_zsjh_major,item.majorName)
        // The number is converted to text so that it is shown as a value rather than read as a
        // string resource id by the Int `setText` overload.
        holder.setText(R.id.tv_zsjh_major_num,item.planNum.toString())
    }
}
