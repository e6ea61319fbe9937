/*
 * answer and position can change, and equality and hash code follow them.
 */
package com.talratro.yxs.bean.careerquiz.zycp

data class CareerQuizSubmitBean(
    val q_ID: String,
    var answer: String,
    var position: Int
)
