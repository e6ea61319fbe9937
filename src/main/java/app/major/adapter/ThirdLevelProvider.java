/*
 * Shows the leaf level of the major tree, a single major name per row, and opens a details screen
 * on tap. Leaves have no expand state, so onClick does no toggling. Instead it builds an Intent
 * for MajorDetailsActivity carrying the node's major id under the key majorId and starts it from
 * the provider's context.
 */
package app.major.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talratro.yxs.R;
import com.talratro.yxs.bean.major.node.ThirdNodeBean;
import com.talratro.yxs.ui.home.major.MajorDetailsActivity;

public class ThirdLevelProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {
    @Override
    public int getItemViewType() {return 3;}

    @Override
    public int getLayoutId() {return R.layout.item_major_expend_lv2;}

    @Override
    public void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode node) {
        String text = ((ThirdNodeBean) node).getMajorName();
        helper.setText(R.id.tv_major_level, text); // 三级专业名字
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, com.chad.library.adapter.base.entity.node.BaseNode node, int position) {
        ThirdNodeBean thirdNode = (ThirdNodeBean) node;
        Intent intent=new Intent(getContext(), MajorDetailsActivity.class);
        // The major id under the key majorId is the only data handed to the details screen.
        intent.putExtra("majorId",thirdNode.getMajorId());
        getContext().startActivity(intent);
    }
}
