/*
 * Binds interview video cards for HomeAdapter's type 2 row using the item_home_mlxy layout, so it
 * fills the same view ids as HomeMlxyAdapter with InterviewBean fields.
 */
package com.talratro.yxs.ui.main.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.InterviewBean
import app.ui.drawables.utils.image.ImageLoader

//招生访谈
class HomeZsftAdapter(
        data: MutableList<InterviewBean>
): BaseQuickAdapter<InterviewBean, BaseViewHolder>(R.layout.item_home_mlxy,data) {

    init {
        // Taps on ll_item go to the child-click listener that HomeAdapter copies in when it
        // creates this adapter.
        addChildClickViewIds(R.id.ll_item)
    }

    override fun convert(holder: BaseViewHolder, item: InterviewBean) {
        holder.setText(R.id.tv_college_name, item.videoTitle)
        holder.setText(R.id.tv_watch_num, item.pageView.toString())
        ImageLoader.loadImage(
            context,
            url = item.imageUrl,
            target = holder.getView(R.id.iv_mlxy)
        )
    }
}
