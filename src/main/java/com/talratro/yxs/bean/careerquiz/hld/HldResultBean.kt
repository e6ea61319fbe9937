/*
 * Holds two lists: TypeBean entries pair an Int score with a type, and UserTypeBean entries hold
 * text records.
 */
package com.talratro.yxs.bean.careerquiz.hld

data class HldResultBean(
    val typeList: List<TypeBean>,
    val userTypeList: List<UserTypeBean>
) {
    data class TypeBean(
        val score: Int,
        val type: String
    )

    /**
     * All eight fields are non-null Strings, createTime included.
     */
    data class UserTypeBean(
        val id: String,
        val type: String,
        val typeName: String,
        val jieshao: String,
        val tezheng: String,
        val xingge: String,
        val zhiye: String,
        val createTime: String
    )
}
