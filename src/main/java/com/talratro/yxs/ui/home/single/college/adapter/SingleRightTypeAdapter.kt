/*
 * Renders dropdown options as selectable chips. The selected option gets a highlighted background
 * and white text; every other option gets the default background and title-coloured text.
 */
package com.talratro.yxs.ui.home.single.college.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.DropDownBean

class SingleRightTypeAdapter(data: MutableList<DropDownBean>) :
    BaseQuickAdapter<DropDownBean, BaseViewHolder>(R.layout.item_right_select, data) {

    override fun convert(holder: BaseViewHolder, item: DropDownBean) {
        holder.setText(R.id.tv_dropdown, item.txt)
        // Both branches set the background and the text colour. A recycled chip would otherwise
        // keep the previous option's selected look.
        if (item.isChoice) {
            holder.getView<TextView>(R.id.tv_dropdown)
                .background = context.resources.getDrawable(R.drawable.shape_select_type)
            holder.getView<TextView>(R.id.tv_dropdown).setTextColor(context.resources.getColor(R.color.color_white))
        } else {
            holder.getView<TextView>(R.id.tv_dropdown)
                .background = context.resources.getDrawable(R.drawable.shape_default_type)
            holder.getView<TextView>(R.id.tv_dropdown).setTextColor(context.resources.getColor(R.color.color_text_title))

        }
    }

}
