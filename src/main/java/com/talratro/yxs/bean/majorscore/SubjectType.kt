/*
 * Pairs a subject code with its name; MajorScoreTypeBean.subjectTypeList holds these as subject
 * options.
 */
package com.talratro.yxs.bean.majorscore

data class SubjectType(
    val subjectCode: String,
    val subjectName: String
)
