package com.talratro.yxs.bean.majorscore

/**
 * 功能描述: 专业数据下拉框实体类
 */
data class MajorScoreTypeBean(
    val batchTypeList: List<BatchType>, // 批次
    val enrollCodeList: List<EnrollCode>,   // 类型
    val subjectTypeList: List<SubjectType>, // 选科
    val years: List<String> // 年份
)
