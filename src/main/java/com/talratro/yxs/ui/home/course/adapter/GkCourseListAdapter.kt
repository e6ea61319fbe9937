/*
 * Shows course categories, one row per category titled with its name and holding a nested list of
 * that category's children drawn by GkCourseListChildAdapter. Tapping a child either opens
 * CourseVideoPlayActivity with the whole category and the tapped position, or calls the listenr
 * callback supplied by the owner.
 */
package com.talratro.yxs.ui.home.course.adapter

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.callback.SimpleCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.course.CategoryList
import com.talratro.yxs.ui.home.course.CourseVideoPlayActivity

class GkCourseListAdapter(data: MutableList<CategoryList>) :
    BaseQuickAdapter<CategoryList, BaseViewHolder>(R.layout.item_course_list, data){

    /**
     * Called only for children that are neither try videos nor flagged "1"; while it is null, such
     * taps do nothing.
     */
    var listenr: SimpleCallback? = null

    override fun convert(holder: BaseViewHolder, item: CategoryList) {
        holder.setText(R.id.tv_course_type, item.categoryName)
        // A fresh child adapter and layout manager are made on every bind, so a recycled row never
        // keeps the previous category's children or click handler.
        val childAdapter = GkCourseListChildAdapter(item.children)
        holder.getView<RecyclerView>(R.id.recycler_course_list_child).layoutManager = LinearLayoutManager(context)
        holder.getView<RecyclerView>(R.id.recycler_course_list_child).adapter = childAdapter
        childAdapter.setOnItemClickListener { _, _, position ->
            if(item.children[position].isTryVideo){
                val intent = Intent(context, CourseVideoPlayActivity::class.java)
                // The player receives the whole category plus the index, so it can reach every
                // sibling video, not only the tapped one.
                intent.putExtra("categoryList", item)
                intent.putExtra("videoIndex", position)
                context.startActivity(intent)
            }else{
                if(item.children[position].videoFlag == "1"){
                    val intent = Intent(context, CourseVideoPlayActivity::class.java)
                    intent.putExtra("categoryList", item)
                    intent.putExtra("videoIndex", position)
                    context.startActivity(intent)
                }else{
                    listenr?.call()
                }
            }
        }
    }
}
