/*
 * Binds each college list row: name, city and badge image, an ad label shown only for recommended
 * entries, and a nested wrapping tag list built from the ownership type, education level and
 * feature strings. Touch events on the nested list are forwarded as clicks on the whole row.
 */
package com.talratro.yxs.ui.home.single.college.adapter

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
import com.talratro.yxs.bean.single.SingleCollegeBean
import com.talratro.yxs.ui.home.college.adapter.CollegeTypeAdapter

class SingleCollegeAdapter(data: MutableList<SingleCollegeBean>) :
    BaseQuickAdapter<SingleCollegeBean, BaseViewHolder>(R.layout.item_college, data) {

    override fun convert(helper: BaseViewHolder, item: SingleCollegeBean) {
        helper.setText(R.id.tv_college_name, item.collegeName)
        helper.setText(R.id.tv_college_city, item.cityName)
        ImageLoader.loadImage(context, item.badge, helper.getView<ImageView>(R.id.iv_college))
        // A new FlexboxLayoutManager is set on every bind, so the tags wrap onto further lines
        // instead of scrolling.
        helper.getView<RecyclerView>(R.id.recycler_college_type).layoutManager =
            FlexboxLayoutManager(context)
        // Tag order is fixed: ownership type, then education level, then every feature; two
        // features give four tags.
        val list = ArrayList<String>()
        list.add(item.isPublic)
        list.add(item.eduLevel)
        list.addAll(item.collegeFeatures)
        // Only a value of exactly 1 shows the label. Both branches are needed because recycled
        // rows keep the previous row's visibility.
        if(item.recommend==1){
            helper.getView<TextView>(R.id.tv_ad).visibility=View.VISIBLE
        }else{
            helper.getView<TextView>(R.id.tv_ad).visibility=View.GONE
        }
        helper.getView<RecyclerView>(R.id.recycler_college_type).adapter =
            CollegeTypeAdapter(list)
        // Taps on the nested tag list are passed on to the item view
        helper.getView<RecyclerView>(R.id.recycler_college_type).setOnTouchListener { v, event ->
            if(event.action==MotionEvent.ACTION_UP){
                helper.itemView.performClick()
            }
            // Returning false leaves the event unconsumed, so the nested list still receives it
            // after the row click has fired.
            false
        }
    }
}
