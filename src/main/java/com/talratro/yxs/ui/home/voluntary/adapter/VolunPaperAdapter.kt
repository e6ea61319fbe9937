/*
 * Builds the rows of a choice sheet: each college entry gets a position label, its enrollName and
 * a nested wrapping list of its majors drawn by VolunPaperMajorAdapter. The class also mixes in
 * DraggableModule, so the base adapter's drag support is available to reorder the college rows.
 */
package com.talratro.yxs.ui.home.voluntary.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.talratro.yxs.R
import com.talratro.yxs.bean.voluntary.VolunPaperBean
import com.chad.library.adapter.base.module.DraggableModule
import app.util.StringUtils

class VolunPaperAdapter(list: MutableList<VolunPaperBean.CollegeListBean>?) :
    BaseQuickAdapter<VolunPaperBean.CollegeListBean, BaseViewHolder>(R.layout.item_volun_paper, list), DraggableModule {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: VolunPaperBean.CollegeListBean) {
        // The label is a fixed prefix plus the row's layout position passed through
        // StringUtils.toChineseNumber, so it follows the row's current place and not any field of
        // the bean.
        holder.setText(R.id.tv_position,
            "志愿" + StringUtils.toChineseNumber(holder.layoutPosition.toString()))
        holder.setText(R.id.tv_college_name, item.enrollName)
        val majorRecycler = holder.getView<RecyclerView>(R.id.recycler_major)
        // A fresh layout manager and nested adapter are set on every bind, because a recycled row
        // reuses the same inner RecyclerView; ROW with WRAP lets majors flow onto further lines.
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        majorRecycler.layoutManager = flexboxLayoutManager
        majorRecycler.adapter = VolunPaperMajorAdapter(item.majorList)
    }
}
