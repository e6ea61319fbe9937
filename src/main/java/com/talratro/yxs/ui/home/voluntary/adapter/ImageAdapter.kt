/*
 * Shows image location strings, one per item_image row, by handing each string and the row's
 * iv_item view to ImageLoader.loadImage with the adapter's context.
 */
package com.talratro.yxs.ui.home.voluntary.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import app.ui.drawables.utils.image.ImageLoader

class ImageAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.loadImage(context, item, holder.getView<ImageView>(R.id.iv_item))
    }
}
