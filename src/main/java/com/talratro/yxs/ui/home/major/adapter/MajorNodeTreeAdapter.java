package com.talratro.yxs.ui.home.major.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.talratro.yxs.bean.major.node.FirstNodeBean;
import com.talratro.yxs.bean.major.node.SecondNodeBean;
import com.talratro.yxs.bean.major.node.ThirdNodeBean;

import app.client.main.ui.home.major.tree.provider.FirstNodeProvider;
import app.client.main.ui.home.major.tree.provider.SecondNodeProvider;
import app.client.main.ui.home.major.tree.provider.ThirdNodeProvider;

import java.util.List;

/**
 * 用途: 学科门类专业列表
 */

public class MajorNodeTreeAdapter extends BaseNodeAdapter {

  public MajorNodeTreeAdapter() {
    super();
    m0(new FirstNodeProvider());
    m0(new SecondNodeProvider());
    m0(new ThirdNodeProvider());
  }

  @Override
  public int k0(List<? extends e.c.a.b.a.f.c.b_2> list, int position) {
    e.c.a.b.a.f.c.b_2 node = list.get(position);
    if (node instanceof FirstNodeBean) {
      return 1;
    } else if (node instanceof SecondNodeBean) {
      return 2;
    } else if (node instanceof ThirdNodeBean) {
      return 3;
    }
    return -1;
  }
}
