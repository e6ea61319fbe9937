/*
 * Binds a major child row in the expandable list, showing the major's name, that year's minimum
 * score and rank, and the plan count for the new year.
 */
package app.vip.college.node.provider

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.vip.ZyMajorNodeBean
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider

class MajorNodeProvider : BaseNodeProvider() {

    /**
     * Type 2 keeps major rows apart from the type-1 college rows.
     */
    private val itemType = 2
    private val layoutRes = R.layout.item_zy_major_expend

    override val itemViewType: Int = itemType

    override val layoutId: Int = layoutRes

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val bean = data as ZyMajorNodeBean
        helper.setText(R.id.tv_major_name, bean.majorName)
        // For example, year 2 and minScore 500 give the label 2年最低录取分数：500.
        helper.setText(R.id.tv_major_min_score, "${bean.year}年最低录取分数：${bean.minScore}")
        helper.setText(R.id.tv_major_min_rank, "${bean.year}年最低录取位次：${bean.minRank}")
        helper.setText(R.id.tv_major_plan_num, "${bean.newYear}年招生计划：${bean.newPlanNum}")
    }

    /**
     * Tapping a major row does nothing.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
    }
}
