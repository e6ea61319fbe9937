/*
 * Wraps a list of answer items so they travel as one value.
 */
package com.talratro.yxs.bean.careerquiz.mbti

data class MbtiABean(
    val userAnswerList: List<MbtiItemBean>
)
