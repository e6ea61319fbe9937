/*
 * A list of major score rows together with a total count.
 */
package com.talratro.yxs.bean.vip

data class MajorScoreDetailsBean(val majorScore: List<MajorScore>, val totalCount: Int)
