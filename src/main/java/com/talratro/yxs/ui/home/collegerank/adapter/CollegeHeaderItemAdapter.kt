/*
 * Renders each article in a category's nested list as a single title line. CollegeHeaderAdapter
 * creates this adapter with the category's article list and attaches the click handling.
 */
package com.talratro.yxs.ui.home.collegerank.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.collegerank.CollegeRankArticleBean

class CollegeHeaderItemAdapter(data: MutableList<CollegeRankArticleBean>) :
    BaseQuickAdapter<CollegeRankArticleBean,BaseViewHolder>(R.layout.item_item_rank_header,data) {
    override fun convert(holder: BaseViewHolder, item: CollegeRankArticleBean) {
        holder.setText(R.id.tv_title,item.title)
    }
}
