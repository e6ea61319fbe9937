/*
 * A pair of college id and name, both empty strings by default.
 */
package com.talratro.yxs.bean.common

data class CollegeWithTitleBean(
    val collegeId: String = "",
    val collegeName: String = ""
)
