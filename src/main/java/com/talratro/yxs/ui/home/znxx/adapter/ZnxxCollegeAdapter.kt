/*
 * Binds each ZnxxCollegeBean to an item_znxx_college row: the name and the prefixed enrollId go to
 * two text views, and the badge is loaded into iv_college through ImageLoader.
 */
package com.talratro.yxs.ui.home.znxx.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.znxx.ZnxxCollegeBean

import app.ui.drawables.utils.image.ImageLoader

class ZnxxCollegeAdapter(list: MutableList<ZnxxCollegeBean>?) :
        BaseQuickAdapter<ZnxxCollegeBean, BaseViewHolder>(R.layout.item_znxx_college, list) {

    override fun convert(holder: BaseViewHolder, item: ZnxxCollegeBean) {
        holder.setText(R.id.tv_enroll_name, item.enrollName)
        holder.setText(R.id.tv_enroll_code, "招生代码：${item.enrollId}")
        // The adapter's context and the view holder's ImageView are handed to ImageLoader,
        // together with the bean's badge value as it stands.
        ImageLoader.loadImage(context, item.badge, holder.getView<ImageView>(R.id.iv_college))
    }
}
