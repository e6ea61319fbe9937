/*
 * Renders ranking board entries in one of two row layouts, chosen by each bean's item type. Type 1
 * shows a medal image and type 2 shows the numeric rank. Both types then show the college name and
 * score, so each bean's type must be 1 or 2 to match a registered layout.
 */
package com.talratro.yxs.ui.home.collegerank.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.collegerank.CollegeRankBoardBean

class CollegeRankRightAdapter(data: MutableList<CollegeRankBoardBean>):
    BaseMultiItemQuickAdapter<CollegeRankBoardBean,BaseViewHolder>(data) {

    val imageItemType = 1
    val rankItemType = 2

    init {
        this.addItemType(imageItemType, R.layout.item_college_rank_img)
        this.addItemType(rankItemType,R.layout.item_college_rank)
    }
    override fun convert(holder: BaseViewHolder, item: CollegeRankBoardBean) {
        when(holder.itemViewType){
            imageItemType -> {
                // Only orderIndex 1, 2 and 3 map to a medal drawable; an image row with any other
                // value sets no image here.
                when(item.orderIndex){
                    1 -> holder.setImageResource(R.id.iv_rank,R.drawable.ic_first)
                    2 -> holder.setImageResource(R.id.iv_rank,R.drawable.ic_second)
                    3 -> holder.setImageResource(R.id.iv_rank,R.drawable.ic_third)
                }
            }
            rankItemType ->{
                holder.setText(R.id.tv_rank,item.orderIndex.toString())
            }
        }
        // This runs for both row types, so both layouts must contain tv_college and tv_score.
        holder.setText(R.id.tv_college,item.collegeName)
            .setText(R.id.tv_score,item.score.toString())
    }
}
