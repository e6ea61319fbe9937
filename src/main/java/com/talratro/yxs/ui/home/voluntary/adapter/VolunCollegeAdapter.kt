/*
 * Lists colleges in item_volun_college rows, writing each bean's enrollName and enrollCode to
 * separate text views; the constructor takes a nullable list as the adapter's data.
 */
package com.talratro.yxs.ui.home.voluntary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.voluntary.VolunCollegeBean

class VolunCollegeAdapter(list: MutableList<VolunCollegeBean>?) :
    BaseQuickAdapter<VolunCollegeBean, BaseViewHolder>(R.layout.item_volun_college, list) {

    override fun convert(holder: BaseViewHolder, item: VolunCollegeBean) {
        holder.setText(R.id.tv_college_name, item.enrollName)
        holder.setText(R.id.tv_college_code, item.enrollCode)
    }
}
