/*
 * Loads url into target with Glide, binding the request to the lifecycle of context.
 */
package app.ui.drawables.utils.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 图片加载
 */
object ImageLoader {
    fun loadImage(context: Context, url: String?, target: ImageView) {
        Glide.with(context).load(url).into(target)
    }
}
