/*
 * Binds each item, a list of strings, to four text views in order; an item needs at least four
 * elements, and any extra elements are ignored.
 */
package com.talratro.yxs.ui.home.enrollscore

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R

class EnrollscoreInnerAdapter protected constructor() :
    BaseQuickAdapter<List<String>, BaseViewHolder>(0, null) {

    override fun convert(holder: BaseViewHolder, item: List<String>) {
        holder.setText(R.id.tv_title_a, item[0])
        holder.setText(R.id.tv_title_b, item[1])
        holder.setText(R.id.tv_title_c, item[2])
        holder.setText(R.id.tv_title_d, item[3])
    }


}
