/*
 * Binds a college node for a tree list in the same way as CollegeNodeProvider, with the same item
 * type, layout and listener contract, except that the probability text is never set. The text
 * comes from the node's last-year stats and new-year plan, and the badge is loaded through
 * ImageLoader. The major-count label expands or collapses the node through the owning adapter. The
 * add/minus icon follows isFlagAdd and calls onMinus for nodes that are already added and onAdd
 * for the rest.
 */
package app.vip.college.tree.provider

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.vip.ZyCollegeNodeBean
import app.ui.drawables.utils.image.ImageLoader
import app.vip.college.node.listener.CollegeNodeAddOrMinusListener
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider

class CollegeTreeProvider(val addOrMinusListener: CollegeNodeAddOrMinusListener) : BaseNodeProvider() {

    /**
     * The adapter routes type-1 college nodes to this provider.
     */
    private val itemType = 1
    private val layoutRes = R.layout.item_zy_college_expend

    override val itemViewType: Int = itemType

    override val layoutId: Int = layoutRes

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val bean = data as ZyCollegeNodeBean
        helper.setText(R.id.tv_college_name, bean.collegeName)
        helper.setText(R.id.tv_college_adress, bean.cityName)
        helper.setText(R.id.tv_college_type, bean.collegeType)

        helper.setText(R.id.tv_college_min_score, "${bean.lastYear}年最低录取分数：${bean.lastMinScore}")
        helper.setText(R.id.tv_college_min_rank, "${bean.lastYear}年最低录取位次：${bean.lastMinRank}")
        helper.setText(R.id.tv_college_plan_num, "${bean.newYear}年招生计划：${bean.newPlanNum}")
        ImageLoader.loadImage(context, bean.badge, helper.getView(R.id.iv_college))

        helper.setText(R.id.tv_college_major, "查看意向专业(${bean.majorList.size})")
        //展开关闭
        helper.getView<TextView>(R.id.tv_college_major).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (bean.isExpanded) {
                    // The position is looked up on each click because expanding or collapsing
                    // other nodes moves this one after binding.
                    getAdapter()!!.collapse(getAdapter()!!.getItemPosition(bean))
                } else {
                    getAdapter()!!.expand(getAdapter()!!.getItemPosition(bean))
                }
            }

        })

        //添加删除
        if (bean.isFlagAdd) {
            // The icon shows the flag only as it was when the item was bound, so it updates only
            // after the listener's change leads to a rebind.
            helper.setImageResource(R.id.iv_addorminus, R.drawable.ic_zy_minus)
        } else {
            helper.setImageResource(R.id.iv_addorminus, R.drawable.ic_zy_add)
        }
        helper.getView<ImageView>(R.id.iv_addorminus).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (bean.isFlagAdd) {
                    addOrMinusListener.onMinus(bean)
                } else {
                    addOrMinusListener.onAdd(bean)
                }
            }

        })
    }

    /**
     * Row taps are ignored, and only the label and the icon react.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {

    }
}
