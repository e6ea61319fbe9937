/*
 * Pairs a question number with the chosen option; both fields stay mutable.
 */
package com.talratro.yxs.bean.careerquiz.mbti

data class MbtiItemBean(
    var questionNo:Int,// 题目编号
    var userAnswer:String) // 题目选项
