/*
 * Binds each ProvinceBean to an item_province cell, showing its name and setting the text view's
 * selected state from isOpen, so open and closed provinces can be drawn differently.
 */
package com.talratro.yxs.ui.splash.province

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.ProvinceBean

class ProvinceAdapter(data:MutableList<ProvinceBean>):BaseQuickAdapter<ProvinceBean,BaseViewHolder>(R.layout.item_province,data) {
    override fun convert(holder: BaseViewHolder, item: ProvinceBean) {
        holder.setText(R.id.tv_area,item.name)
        holder.getView<TextView>(R.id.tv_area).isSelected = item.isOpen
    }
}
