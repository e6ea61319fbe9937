/*
 * Pairs a batch code with its name; MajorScoreTypeBean.batchTypeList holds these as batch options.
 */
package com.talratro.yxs.bean.majorscore

data class BatchType(
    val batchCode: String,
    val batchName: String
)
