/*
 * Shows a thumbnail for each course child from its imageUrl and marks the row's frame selected
 * from the child's isSelected flag.
 */
package com.talratro.yxs.ui.home.course.adapter

import android.widget.FrameLayout
import app.ui.drawables.utils.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.course.CourseChild

class GkCourseVideoPlayerAdapter(data: MutableList<CourseChild>) :
    BaseQuickAdapter<CourseChild, BaseViewHolder>(R.layout.item_gk_course_video, data) {
    override fun convert(holder: BaseViewHolder, item: CourseChild) {
        // Set on every bind so a recycled view drops the selection of the item it showed before.
        holder.getView<FrameLayout>(R.id.fl_gk_course_video).isSelected = item.isSelected
        ImageLoader.loadImage(context, item.imageUrl, holder.getView(R.id.iv_video))
    }
}
