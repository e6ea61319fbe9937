/*
 * Binds each query result into an item_zy_query_major row, with the major name in the main text
 * and the full name beneath it.
 */
package com.talratro.yxs.ui.home.vip.bymajor.major

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.vip.ZyQueryMajorBean

class QueryMajorAdapter (data: MutableList<ZyQueryMajorBean>) : BaseQuickAdapter<ZyQueryMajorBean, BaseViewHolder>(R.layout.item_zy_query_major,data){
    /**
     * Runs for each row that is bound while the list scrolls or changes.
     */
    override fun convert(holder: BaseViewHolder, item: ZyQueryMajorBean) {
        holder.setText(R.id.tv_major, item.majorName)
        holder.setText(R.id.tv_major_sub, item.fullName)
    }

}
