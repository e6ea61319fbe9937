/*
 * Lists the result's info groups. Each row sets its group title and builds a nested vertical list
 * of that group's descriptions with MbtiResultInfoAdapter.
 */
package com.talratro.yxs.ui.mycareerquiz.mbti

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.careerquiz.mbti.MbtiResultBean

class MbtiResultAdapter(data: MutableList<MbtiResultBean.InfosBean>) : BaseQuickAdapter<MbtiResultBean.InfosBean, BaseViewHolder>(R.layout.item_mbti_result,data) {
    override fun convert(holder: BaseViewHolder, itemBean: MbtiResultBean.InfosBean) {
        holder.setText(R.id.tv_info_title,itemBean.title)
        holder.getView<RecyclerView>(R.id.recycler_info).apply {
            layoutManager = LinearLayoutManager(this@MbtiResultAdapter.context)

            // A new layout manager and adapter are created every time a row is bound. The cast
            // requires descs to be a MutableList at runtime.
            adapter = MbtiResultInfoAdapter(itemBean.descs as MutableList<MbtiResultBean.InfosBean.DescsBean>)
        }
    }
}
