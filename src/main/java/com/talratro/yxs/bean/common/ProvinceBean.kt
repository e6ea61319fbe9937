/*
 * A province with id, name, isOpen, analyseYear and its subject and batch lists; it and both
 * nested classes are Serializable.
 */
package com.talratro.yxs.bean.common

import java.io.Serializable

data class ProvinceBean(
    val id: String = "",
    val name: String = "",
    val isOpen: Boolean = false,
    val analyseYear: Int = 0,
    val subjectTypeList: MutableList<SubjectTypeListBean> = mutableListOf(),
    val batchTypeList: MutableList<BatchTypeListBean> = mutableListOf()
) : Serializable {
    data class SubjectTypeListBean(
        val subjectCode: String = "",
        val subjectName: String = ""
    ) : Serializable

    data class BatchTypeListBean(
        val batchCode: String = "",
        val batchName: String = "",
        val remark: String = ""
    ) : Serializable
}
