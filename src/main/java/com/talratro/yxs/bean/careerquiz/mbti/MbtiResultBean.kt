/*
 * Holds a result: a type name, the MBTI type, an introduction, a list of per-type scores, and
 * sections of titled text.
 */
package com.talratro.yxs.bean.careerquiz.mbti

data class MbtiResultBean(
    val type_name: String, //类型名称
    val userType: String,//MBTI类型
    val jieshao: String,//介绍
    val typeScore: List<TypeScoreBean>,//类型分数列表
    val infos: List<InfosBean>
) {
    data class TypeScoreBean(
        val score: Int,
        val type: String
    )

    /**
     * A titled section that groups several titled descriptions.
     */
    data class InfosBean(
        val title: String,
        val descs: List<DescsBean>
    ) {
        data class DescsBean(
            val title: String,
            val content: String
        )
    }
}
