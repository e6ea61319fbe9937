/*
 * Binds a list of image strings to item_course_info rows, handing each string and the row's
 * iv_info view to ImageLoader with the adapter's context.
 */
package com.talratro.yxs.ui.home.course.adapter

import app.ui.drawables.utils.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R

class GkCourseInfoAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_course_info, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.loadImage(context, item, holder.getView(R.id.iv_info))
    }
}
