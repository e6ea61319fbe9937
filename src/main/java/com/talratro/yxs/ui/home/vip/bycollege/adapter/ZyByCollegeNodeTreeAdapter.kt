/*
 * Shows a two-level expandable list of college and major nodes: the init block registers one
 * provider per row kind, and getItemType maps each node's class to the type number the base
 * adapter uses to choose its provider.
 */
package com.talratro.yxs.ui.home.vip.bycollege.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.talratro.yxs.bean.vip.ZyCollegeNodeBean
import com.talratro.yxs.bean.vip.ZyMajorNodeBean
import app.vip.college.node.listener.CollegeNodeAddOrMinusListener
import app.vip.college.node.provider.CollegeNodeProvider
import app.vip.college.node.provider.MajorNodeProvider
import com.chad.library.adapter.base.entity.node.BaseNode

class ZyByCollegeNodeTreeAdapter(
    addOrMinusListener: CollegeNodeAddOrMinusListener,
) : BaseNodeAdapter() {

    init {
        addNodeProvider(CollegeNodeProvider(addOrMinusListener))
        addNodeProvider(MajorNodeProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        // Nodes of any other class get -1.
        return when (data[position]) {
            is ZyCollegeNodeBean -> {
                1
            }

            is ZyMajorNodeBean -> {
                2
            }
            else -> -1
        }
    }
}
