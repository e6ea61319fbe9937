/*
 * Shows one row per major category with its name, above a wrapping flexbox list of that category's
 * majors rendered by CollegeMajorChildAdapter.
 */
package com.talratro.yxs.ui.home.college.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.talratro.yxs.R
import com.talratro.yxs.bean.college.CollegeMajorBean

class CollegeMajorAdapter(data: MutableList<CollegeMajorBean.MajorCategoryListBean>) :
    BaseQuickAdapter<CollegeMajorBean.MajorCategoryListBean,
            BaseViewHolder>(R.layout.item_college_major, data) {
    override fun convert(holder: BaseViewHolder, item: CollegeMajorBean.MajorCategoryListBean) {
        holder.setText(R.id.tv_major_name, item.categoryName)
        // Each bind attaches a fresh layout manager and child adapter, so a recycled row shows
        // only the current category's children.
        val recycler = holder.getView<RecyclerView>(R.id.recycler_major_child)
        recycler.layoutManager = FlexboxLayoutManager(context)
        val adapter = CollegeMajorChildAdapter(item.children)
        recycler.adapter = adapter

    }
}
