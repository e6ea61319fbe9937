/*
 * Binds an article row with its title, view count and release time, plus an image card that
 * appears only when the article has an image URL.
 */
package com.talratro.yxs.ui.home.collegerank.adapter

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.collegerank.CollegeRankArticleBean

import app.ui.drawables.utils.image.ImageLoader

class CollegeRankArticleAdapter (data: MutableList<CollegeRankArticleBean>) :
    BaseQuickAdapter<CollegeRankArticleBean,BaseViewHolder>(R.layout.item_article,data) {
    override fun convert(holder: BaseViewHolder, item: CollegeRankArticleBean) {
        holder.setText(R.id.tv_title,item.title)
        holder.setText(R.id.tv_watch_num,item.pageView.toString())
        holder.setText(R.id.tv_date,item.releaseTime)
        // Only a null imageUrl hides the card. Any non-null value, including an empty string,
        // shows the card and is passed to ImageLoader.
        if (item.imageUrl==null) {
            holder.getView<CardView>(R.id.card_img).visibility= View.GONE
        }else{
            // Visibility is set in both branches because a recycled holder may still be GONE from
            // a previous article without an image.
            holder.getView<CardView>(R.id.card_img).visibility= View.VISIBLE
            ImageLoader.loadImage(context,item.imageUrl,holder.getView<ImageView>(R.id.iv_article))
        }
    }
}
