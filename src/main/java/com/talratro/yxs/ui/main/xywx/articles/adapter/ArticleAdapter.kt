/*
 * Binds each ArticleListBean to a row of the type_home_article layout, showing its title, view
 * count, date and cover image. A tap anywhere on the row opens WebOnlionActivity, passing the
 * item's content under the url extra along with its title and image URL.
 */
package com.talratro.yxs.ui.main.xywx.articles.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.ArticleListBean
import com.talratro.yxs.ui.common.web.WebOnlionActivity

import app.ui.drawables.utils.image.ImageLoader

class ArticleAdapter(data:MutableList<ArticleListBean>):BaseQuickAdapter<ArticleListBean,BaseViewHolder>(R.layout.type_home_article,data) {
    override fun convert(holder: BaseViewHolder, item: ArticleListBean) {
        holder.setText(R.id.tv_title,item.title)
        // The count is turned into text so the Int is not taken by setText's overload as a string
        // resource id.
        holder.setText(R.id.tv_watch_num,item.pageView.toString())
        holder.setText(R.id.tv_date,item.createTime)
        ImageLoader.loadImage(context,item.imageUrl,holder.getView<ImageView>(R.id.iv_article))
        holder.getView<LinearLayout>(R.id.ll_article_item)
            .setOnClickListener {
                val intent=Intent(context, WebOnlionActivity::class.java)
                intent.putExtra("url",item.content)
                intent.putExtra("title",item.title)
                intent.putExtra("imgUrl",item.imageUrl)
                context.startActivity(intent)
            }
    }
}
