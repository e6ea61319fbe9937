/*
 * Handles the middle level of the major tree the same way as the first level, but reads the type
 * name from SecondNodeBean and uses its own row layout. The expanded state picks the arrow icon,
 * and a tap collapses an expanded node or expands a collapsed one through the owning adapter.
 */
package app.major.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talratro.yxs.R;
import com.talratro.yxs.bean.major.node.SecondNodeBean;

public class SecondLevelProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {
    @Override
    public int getItemViewType() {return 2;}
    @Override
    public int getLayoutId() {return R.layout.item_major_expend_lv1;}
    @Override
    public void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode node) {
        SecondNodeBean item = (SecondNodeBean) node;
        helper.setText(R.id.tv_major_level, item.getTypeName()); // 二级级专业类别名字
        if (item.isExpanded()) {
            helper.setImageResource(R.id.iv_major_level, R.drawable.ic_arrow_down);
        } else {
            helper.setImageResource(R.id.iv_major_level, R.drawable.ic_arrow_right);
        }
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, com.chad.library.adapter.base.entity.node.BaseNode node, int position) {
        SecondNodeBean browseNode = (SecondNodeBean) node;
        if (browseNode.isExpanded()) {
            getAdapter().collapse(position);
        } else {
            getAdapter().expand(position);
        }
    }
}
