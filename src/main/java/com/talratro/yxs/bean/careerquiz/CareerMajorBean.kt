/*
 * Immutable record of one major, where every field, salary and createTime included, is a non-null
 * String.
 */
package com.talratro.yxs.bean.careerquiz

data class CareerMajorBean(
    val id: String,
    val educationLevel: String,
    val subjectName: String,
    val subjectType: String,
    val salary: String,
    val type: String,
    val worknames: String,
    val createTime: String
)
