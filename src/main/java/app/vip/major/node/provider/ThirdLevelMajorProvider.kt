package app.vip.major.node.provider

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.major.node.ThirdNodeBean
import com.talratro.yxs.ui.home.vip.bymajor.major.ZyMajorNodeTreeAdapter
import e.c.a.b.a.j.b_2

class ThirdLevelMajorProvider : b_2() {

    private val itemType = 3
    private val layoutRes = R.layout.item_major_expend_lv2

    override fun h(): Int = itemType

    override fun i(): Int = layoutRes

    override fun a(helper: BaseViewHolder, data: e.c.a.b.a.f.c.b_2) {
        val bean = data as ThirdNodeBean
        helper.setText(R.id.tv_major_level, bean.majorName)
    }

    override fun m(helper: BaseViewHolder, view: View, data: e.c.a.b.a.f.c.b_2, position: Int) {
        val bean = data as ThirdNodeBean
        (s() as ZyMajorNodeTreeAdapter).listener.onMajorClick(bean)
    }
}
