package app.major.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talratro.yxs.R;
import com.talratro.yxs.bean.major.node.ThirdNodeBean;
import com.talratro.yxs.ui.home.major.MajorDetailsActivity;

public class ThirdLevelProvider extends e.c.a.b.a.j.b_2 {
    @Override
    public int h() {return 3;}

    @Override
    public int i() {return R.layout.item_major_expend_lv2;}

    @Override
    public void a(BaseViewHolder helper, e.c.a.b.a.f.c.b_2 node) {
        String text = ((ThirdNodeBean) node).getMajorName();
        helper.setText(R.id.tv_major_level, text); // 三级专业名字
    }

    @Override
    public void m(BaseViewHolder baseViewHolder, View view, e.c.a.b.a.f.c.b_2 node, int i) {
        ThirdNodeBean thirdNode = (ThirdNodeBean) node;
        Intent intent=new Intent(a_4, MajorDetailsActivity.class);
        intent.putExtra("majorId",thirdNode.getMajorId());
        a_4.startActivity(intent);
    }
}
