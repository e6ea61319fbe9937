/*
 * Adapter for a three-level expandable list. The constructor registers one provider per level, and
 * getItemType maps each node's class to type 1, 2 or 3. The base adapter picks the provider whose
 * item type matches that number, so provider types and these numbers must agree.
 */
package com.talratro.yxs.ui.home.major.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.talratro.yxs.bean.major.node.FirstNodeBean;
import com.talratro.yxs.bean.major.node.SecondNodeBean;
import com.talratro.yxs.bean.major.node.ThirdNodeBean;

import app.major.adapter.FirstLevelProvider;
import app.major.adapter.SecondLevelProvider;
import app.major.adapter.ThirdLevelProvider;

import java.util.List;

/**
 * 用途: 学科门类专业列表
 */

public class MajorNodeTreeAdapter extends BaseNodeAdapter {

  public MajorNodeTreeAdapter() {
    super();
    addNodeProvider(new FirstLevelProvider());
    addNodeProvider(new SecondLevelProvider());
    addNodeProvider(new ThirdLevelProvider());
  }

  @Override
  protected int getItemType(List<? extends com.chad.library.adapter.base.entity.node.BaseNode> list, int position) {
    com.chad.library.adapter.base.entity.node.BaseNode node = list.get(position);
    if (node instanceof FirstNodeBean) {
      return 1;
    } else if (node instanceof SecondNodeBean) {
      return 2;
    } else if (node instanceof ThirdNodeBean) {
      return 3;
    }
    // Any other node class gets -1, which matches none of the providers registered here.
    return -1;
  }
}
