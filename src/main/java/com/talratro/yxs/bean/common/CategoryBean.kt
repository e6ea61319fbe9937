package com.talratro.yxs.bean.common

/**
 * 功能描述: 类别实体类
 */
data class CategoryBean(
    var categoryId: String,
    var categoryName: String
)
