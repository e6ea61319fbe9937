/*
 * Shows each major of a college entry as one text line in item_volun_paper_major;
 * VolunPaperAdapter creates one of these per college row for its nested wrapping list.
 */
package com.talratro.yxs.ui.home.voluntary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.voluntary.VolunPaperBean

class VolunPaperMajorAdapter(list: MutableList<VolunPaperBean.CollegeListBean.MajorListBean>?) :
    BaseQuickAdapter<VolunPaperBean.CollegeListBean.MajorListBean, BaseViewHolder>(
        R.layout.item_volun_paper_major,
        list
    ) {
    override fun convert(holder: BaseViewHolder, item: VolunPaperBean.CollegeListBean.MajorListBean) {
        // Code and name share a single view, joined by two spaces.
        holder.setText(R.id.tv_major_name, "${item.majorCode}  ${item.majorName}")
    }
}
