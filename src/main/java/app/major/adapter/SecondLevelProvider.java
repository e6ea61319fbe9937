package app.major.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talratro.yxs.R;
import com.talratro.yxs.bean.major.node.SecondNodeBean;

public class SecondLevelProvider extends e.c.a.b.a.j.b_2 {
    @Override
    public int h() {return 2;}
    @Override
    public int i() {return R.layout.item_major_expend_lv1;}
    @Override
    public void a(BaseViewHolder helper, e.c.a.b.a.f.c.b_2 node) {
        SecondNodeBean item = (SecondNodeBean) node;
        helper.setText(R.id.tv_major_level, item.getTypeName()); // 二级级专业类别名字
        if (item.isExpanded()) {
            helper.setImageResource(R.id.iv_major_level, R.drawable.ic_arrow_down);
        } else {
            helper.setImageResource(R.id.iv_major_level, R.drawable.ic_arrow_right);
        }
    }

    @Override
    public void m(BaseViewHolder baseViewHolder, View view, e.c.a.b.a.f.c.b_2 node, int i) {
        SecondNodeBean browseNode = (SecondNodeBean) node;
        if (browseNode.isExpanded()) {
            s().n0(i);
        } else {
            s().s0(i);
        }
    }
}
