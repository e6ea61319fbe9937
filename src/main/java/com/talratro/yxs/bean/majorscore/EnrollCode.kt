/*
 * Pairs an enroll id with its name; MajorScoreTypeBean.enrollCodeList holds these as type options.
 */
package com.talratro.yxs.bean.majorscore

data class EnrollCode(
    val enrollId: String,
    val enrollName: String
)
