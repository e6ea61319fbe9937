/*
 * Holds one examkey string, empty by default.
 */
package com.talratro.yxs.bean.careerquiz.zycp

data class CareerQuizResultBean(
    val examkey: String = ""
)
