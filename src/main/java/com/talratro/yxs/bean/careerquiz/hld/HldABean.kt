/*
 * Wraps a list of HldItemBean answers in one immutable object.
 */
package com.talratro.yxs.bean.careerquiz.hld

data class HldABean(
    val userAnswerList: List<HldItemBean>
)
