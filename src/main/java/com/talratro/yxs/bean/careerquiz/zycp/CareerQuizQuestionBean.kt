/*
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
package com.talratro.yxs.bean.careerquiz.zycp

data class CareerQuizQuestionBean(
    val q_ID: String = "",
    val q_TITLE: String = "",
    val q_ANSWER_COUNT: String = "",
    val bodY_data: List<BodyDataBean> = listOf()
) {
    data class BodyDataBean(
        val option: String = ""
    )
}
