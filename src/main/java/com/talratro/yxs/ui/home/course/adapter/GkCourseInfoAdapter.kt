package com.talratro.yxs.ui.home.course.adapter

import app.base.common.ui.drawables.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R

class GkCourseInfoAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_course_info, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.loadImage(context, item, holder.getView(R.id.iv_info))
    }
}
