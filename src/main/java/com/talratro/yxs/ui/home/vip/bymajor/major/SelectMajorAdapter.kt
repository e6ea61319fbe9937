/*
 * Shows each ThirdNodeBean as an item_select_major row with only its major name; the caller owns
 * and supplies the backing list.
 */
package com.talratro.yxs.ui.home.vip.bymajor.major

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.major.node.ThirdNodeBean

class SelectMajorAdapter(data: MutableList<ThirdNodeBean>) :
    BaseQuickAdapter<ThirdNodeBean, BaseViewHolder>(R.layout.item_select_major,data){
    override fun convert(holder: BaseViewHolder, item: ThirdNodeBean) {
        holder.setText(R.id.tv_major, item.majorName)
    }

}
