/*
 * Immutable pair of a question number and its content text.
 */
package com.talratro.yxs.bean.careerquiz.hld

data class HldQBean(
    val questionNo: Int,
    val questionContent: String
)
