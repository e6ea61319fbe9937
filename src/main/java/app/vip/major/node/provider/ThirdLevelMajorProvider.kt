/*
 * Binds a third-level major row with its name, and on a tap passes the node to the selection
 * listener held by ZyMajorNodeTreeAdapter.
 */
package app.vip.major.node.provider

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.major.node.ThirdNodeBean
import com.talratro.yxs.ui.home.vip.bymajor.major.ZyMajorNodeTreeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider

class ThirdLevelMajorProvider : BaseNodeProvider() {

    /**
     * Item type 3 routes ThirdNodeBean rows to this provider.
     */
    private val itemType = 3
    private val layoutRes = R.layout.item_major_expend_lv2

    override val itemViewType: Int = itemType

    override val layoutId: Int = layoutRes

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val bean = data as ThirdNodeBean
        helper.setText(R.id.tv_major_level, bean.majorName)
    }

    /**
     * This works only inside a ZyMajorNodeTreeAdapter, because any other adapter makes the cast
     * fail with a ClassCastException before the listener is reached.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val bean = data as ThirdNodeBean
        (getAdapter() as ZyMajorNodeTreeAdapter).listener.onThirdNodeSelected(bean)
    }
}
