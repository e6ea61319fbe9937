/*
 * Pairs a question number with an answer, and both fields are mutable var.
 */
package com.talratro.yxs.bean.careerquiz.hld

data class HldItemBean(
    var questionNo: Int,
    var userAnswer: Int
)
