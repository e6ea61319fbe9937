/*
 * Reports add or remove taps on an AI college list item, passing its position too.
 */
package app.vip.college.listener

import com.talratro.yxs.bean.vip.ZyAiCollegeBean

interface AiCollegeAddOrMinusListener {
    fun onAdd(data: ZyAiCollegeBean.DataListBean, position: Int)
    fun onMinus(data: ZyAiCollegeBean.DataListBean, position: Int)
}
