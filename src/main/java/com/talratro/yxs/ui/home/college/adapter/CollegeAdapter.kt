/*
 * Binds each college row: name, city, badge image, a recommendation label shown only when
 * recommend equals 1, and a nested flexbox list of tag chips built by CollegeTypeAdapter.
 * TouchClickListener makes touches on that nested list also trigger the row's own click.
 */
package com.talratro.yxs.ui.home.college.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.drawables.utils.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.talratro.yxs.R
import com.talratro.yxs.bean.college.CollegeBean

class CollegeAdapter(data: MutableList<CollegeBean>?) :
    BaseQuickAdapter<CollegeBean, BaseViewHolder>(R.layout.item_college, data) {
    override fun convert(holder: BaseViewHolder, item: CollegeBean) {

        holder.setText(R.id.tv_college_name, item.collegeName)
        holder.setText(R.id.tv_college_city, item.cityName)

        ImageLoader.loadImage(context, item.badge, holder.getView<ImageView>(R.id.iv_college))
        // Both branches set visibility because recycled holders keep the previous row's state; any
        // value other than 1 hides the label.
        if (item.recommend == 1) {
            holder.getView<TextView>(R.id.tv_ad).visibility = View.VISIBLE

        } else {
            holder.getView<TextView>(R.id.tv_ad).visibility = View.GONE
        }
        holder.getView<RecyclerView>(R.id.recycler_college_type).layoutManager =
            FlexboxLayoutManager(context)
        // Chips are ordered isPublic, eduLevel, then features; with features ["A","B"] the list
        // has four entries, and a null feature list leaves only the first two.
        val list = ArrayList<String>()
        list.add(item.isPublic)
        list.add(item.eduLevel)
        item.collegeFeatures?.let {
            list.addAll(it)
        }
        holder.getView<RecyclerView>(R.id.recycler_college_type).adapter = CollegeTypeAdapter(list)

        // Forward taps on the nested tag list to the item itself
        holder.getView<RecyclerView>(R.id.recycler_college_type)
            .setOnTouchListener(TouchClickListener(holder))

    }

    class TouchClickListener(val holder: BaseViewHolder) : View.OnTouchListener {
        /**
         * Returns false so the nested list still handles the touch itself; only the ACTION_UP of a
         * gesture fires the row click.
         */
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                holder.itemView.performClick()
            }
            return false
        }
    }

}
