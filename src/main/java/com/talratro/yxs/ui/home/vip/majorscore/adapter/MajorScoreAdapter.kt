/*
 * Fills each item_major_score row with one MajorScore, showing the enrollment name, the major name
 * and a combined score field.
 */
package com.talratro.yxs.ui.home.vip.majorscore.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.vip.MajorScore

class MajorScoreAdapter(data: MutableList<MajorScore>) : BaseQuickAdapter<MajorScore, BaseViewHolder>(R.layout.item_major_score,data) {
    override fun convert(holder: BaseViewHolder, item: MajorScore) {
        holder.setText(R.id.tv_enroll_name,item.enrollName)
        holder.setText(R.id.tv_major_name,item.majorName)
        // Minimum score and minimum rank share one view, joined by a slash: 580 and 1200 show as
        // "580/1200".
        holder.setText(R.id.tv_score,"${item.minScore}/${item.minRank}")
    }

}
