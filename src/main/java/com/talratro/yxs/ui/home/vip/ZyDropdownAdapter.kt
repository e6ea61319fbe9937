/*
 * Binds dropdown option rows, showing each DropDownBean's txt and styling the row by its isChoice
 * flag.
 */
package com.talratro.yxs.ui.home.vip

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.DropDownBean

class ZyDropdownAdapter(data: ArrayList<DropDownBean>):BaseQuickAdapter<DropDownBean,BaseViewHolder>(R.layout.item_zy_dropdown,data) {

    override fun convert(holder: BaseViewHolder, item: DropDownBean) {
        holder.setText(R.id.dropdown_item_text,item.txt)
        // Both branches set the text colour and the icon background, so a recycled holder never
        // keeps the previous row's styling. Chosen rows get the title colour and the selected
        // drawable, and other rows get a white background.
        if(item.isChoice){
            holder.getView<TextView>(R.id.dropdown_item_text).setTextColor(context.resources.getColor(R.color.color_title))
            holder.getView<ImageView>(R.id.dropdown_item_img).setBackgroundResource(R.drawable.dropdown_selected)
        }else{
            holder.getView<TextView>(R.id.dropdown_item_text).setTextColor(context.resources.getColor(R.color.color_text_title))
            holder.getView<ImageView>(R.id.dropdown_item_img).setBackgroundResource(R.color.color_white)
        }
    }
}
