/*
 * Holds one question with its number, its text and its list of options.
 */
package com.talratro.yxs.bean.careerquiz.mbti

data class MbtiQBean(
    val questionNo: Int,
    val questionContent: String,
    val optionList: List<OptionBean>
) {
    data class OptionBean(
        val questionOption: String,
        val optionContent: String
    )
}
