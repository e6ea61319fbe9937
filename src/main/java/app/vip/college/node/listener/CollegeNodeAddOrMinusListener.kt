/*
 * Reports add or remove taps on a college node, passing the node itself.
 */
package app.vip.college.node.listener

import com.talratro.yxs.bean.vip.ZyCollegeNodeBean

interface CollegeNodeAddOrMinusListener {
    fun onAdd(node: ZyCollegeNodeBean)
    fun onMinus(node: ZyCollegeNodeBean)
}
