/*
 * Lists years in item_top_dialog rows, passing each Int through a string template because the
 * holder's setText with an Int treats it as a string resource id.
 */
package com.talratro.yxs.ui.home.scorepart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R

class YearTopDialogAdapter(data: MutableList<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_top_dialog, data) {

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setText(R.id.tv_item, "$item")
    }
}
