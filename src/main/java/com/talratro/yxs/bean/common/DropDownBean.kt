package com.talratro.yxs.bean.common

/**
 * 功能描述: 下拉选择框实体类
 */
data class DropDownBean(
    val id: String,             // id值
    val txt: String,            // 展示文字
    var isChoice: Boolean       // 是否选中
)
