/*
 * Describes one major's admission record for a year: enrollment, batch, subject, scores and
 * minimum rank.
 */
package com.talratro.yxs.bean.vip

data class MajorScore(
    val actualNum: String,
    val avgScore: String,
    val batchName: String,
    val enrollId: String,
    val enrollName: String,
    val majorName: String,
    val maxScore: Int,
    val minRank: Int,
    val minScore: Int,
    val subjectName: String,
    val year: Int,
)
