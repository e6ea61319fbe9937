/*
 * Binds each score row's score, count and rank interval into item_scorepart, and gives only the
 * row whose layout position equals selectedPosition the gray shape background. setSelectedPosition
 * only stores the index and redraws nothing, so the list must be rebound before the highlight
 * moves.
 */
package com.talratro.yxs.ui.home.scorepart.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.scorepart.ScorepartListBean

class ScorepartAdapter(
    private var selectedPosition: Int,
    data: MutableList<ScorepartListBean>
) :
    BaseQuickAdapter<ScorepartListBean, BaseViewHolder>(R.layout.item_scorepart, data) {

    override fun convert(holder: BaseViewHolder, item: ScorepartListBean) {
        holder.setText(R.id.tv_score, "${item.score}")
        holder.setText(R.id.tv_num, "${item.num}")
        holder.setText(R.id.tv_part, item.rankInterval)

        val pos = holder.layoutPosition
        if (pos== selectedPosition) {
            holder.getView<RelativeLayout>(R.id.rl_item_wccx).background = context.resources.getDrawable(R.drawable.shape_gray)
        } else {
            // Clearing the background matters because recycled holders keep the gray shape from an
            // earlier selected row.
            holder.getView<RelativeLayout>(R.id.rl_item_wccx).background = null
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
