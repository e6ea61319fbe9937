/*
 * Binds one enrollment score record to each row of the score table. It shades alternating rows and
 * writes the year, enroll name, batch, admitted count, minimum score and minimum rank as text.
 */
package com.talratro.yxs.ui.home.enrollscore

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollscore.ScoreFindAllBean

class EnrollscoreAdapter(data: MutableList<ScoreFindAllBean>) :
    BaseQuickAdapter<ScoreFindAllBean, BaseViewHolder>(R.layout.item_enrollscore_v2, data) {

    public override fun convert(
        holder: BaseViewHolder,
        item: ScoreFindAllBean,
    ) {
        // Even positions get the color_f5 background and odd positions get white, so rows 0, 2 and
        // 4 are shaded. Both branches set a color because view holders are recycled between rows.
        if (holder.adapterPosition % 2 == 0) {
            holder.getView<LinearLayout>(R.id.ll_item)
                .setBackgroundColor(context.resources.getColor(R.color.color_f5))
        } else {
            holder.getView<LinearLayout>(R.id.ll_item)
                .setBackgroundColor(context.resources.getColor(R.color.color_white))
        }

        holder.setText(R.id.tv_year, "${item.year}")
        holder.setText(R.id.tv_college, item.enrollName)
        // Removes every "科" from the batch name before display, so "本科一批" shows as "本一批".
        holder.setText(R.id.tv_pici, item.batchName.replace("科", ""))
        holder.setText(R.id.tv_luqu_num, "${item.actualNum}")
        holder.setText(R.id.tv_min_score, "${item.minScore}")
        holder.setText(R.id.tv_min_rank, "${item.minRank}")

    }
}
