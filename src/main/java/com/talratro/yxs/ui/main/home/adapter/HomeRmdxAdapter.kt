/*
 * Fills each cell of the four-column college grid in HomeAdapter's type 3 row with one
 * RecommendBean's name, location and badge image.
 */
package com.talratro.yxs.ui.main.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.RecommendBean
import app.ui.drawables.utils.image.ImageLoader

//推荐大学
class HomeRmdxAdapter(
        data: MutableList<RecommendBean>
): BaseQuickAdapter<RecommendBean, BaseViewHolder>(R.layout.item_home_rmdx,data) {

    init {
        addChildClickViewIds(R.id.ll_item)
    }

    override fun convert(holder: BaseViewHolder, item: RecommendBean) {
        holder.setText(R.id.tv_college_name, item.collegeName)
        // Province and city are joined with two spaces, so province A and city B show as "A  B".
        holder.setText(R.id.tv_college_adress, item.provinceName+"  "+item.cityName)
        ImageLoader.loadImage(
            context,
            url = item.badge,
            target = holder.getView(R.id.iv_college)
        )
    }
}
