/*
 * Shows a list of image sources, one row per string, using the item_course_info layout.
 */
package com.talratro.yxs.ui.home.vip.majorscore.adapter

import android.widget.ImageView
import app.ui.drawables.utils.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R

class ImageListAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_course_info,data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Each string goes to ImageLoader unchanged, with the row's iv_info view as the target.
        ImageLoader.loadImage(context,item,holder.getView<ImageView>(R.id.iv_info))
    }
}
