/*
 * Renders one course child row with its title, its remark text, a lock icon and a try label whose
 * visibility follows the same checks GkCourseListAdapter uses to decide whether a tap opens the
 * player.
 */
package com.talratro.yxs.ui.home.course.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.course.CourseChild

class GkCourseListChildAdapter(data: MutableList<CourseChild>) :
    BaseQuickAdapter<CourseChild, BaseViewHolder>(R.layout.item_course_list_child, data) {

    override fun convert(holder: BaseViewHolder, item: CourseChild) {
        // videoFlag "1" takes precedence over isTryVideo and hides both markers; otherwise a try
        // video shows only the label and any other child shows only the lock. Each branch sets
        // both views because rows are recycled.
        if(item.videoFlag == "1"){
            holder.getView<ImageView>(R.id.iv_lock).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_course_try).visibility = View.GONE
        }else{
            if(item.isTryVideo){
                holder.getView<ImageView>(R.id.iv_lock).visibility = View.GONE
                holder.getView<TextView>(R.id.tv_course_try).visibility = View.VISIBLE
            }else{
                holder.getView<ImageView>(R.id.iv_lock).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_course_try).visibility = View.GONE
            }
        }
        holder.setText(R.id.tv_course_name, item.videoTitle)
        holder.setText(R.id.tv_course_time, item.remark)
    }
}
