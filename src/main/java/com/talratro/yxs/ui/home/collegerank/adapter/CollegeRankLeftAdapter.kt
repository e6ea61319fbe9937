/*
 * Shows each ranking category name in the left-hand list and copies the item's isSelect flag onto
 * the TextView's selected state, so state-dependent styling can highlight the current category.
 */
package com.talratro.yxs.ui.home.collegerank.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.collegerank.CollegeRankListBean

class CollegeRankLeftAdapter(data: MutableList<CollegeRankListBean.RankCategoryListBean>) :
BaseQuickAdapter<CollegeRankListBean.RankCategoryListBean,BaseViewHolder>(R.layout.item_college_rank_left,data) {
    override fun convert(holder: BaseViewHolder, item: CollegeRankListBean.RankCategoryListBean) {
        holder.setText(R.id.tv_item,item.categoryName)
        // This is set on every bind, to true or false, so a recycled view never keeps a stale
        // highlight. Changing isSelect only shows after the adapter is notified.
        holder.getView<TextView>(R.id.tv_item).isSelected = item.isSelect
    }
}
