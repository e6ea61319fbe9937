package com.talratro.yxs.ui.home.vip.bymajor.major;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.talratro.yxs.bean.major.node.FirstNodeBean;
import com.talratro.yxs.bean.major.node.SecondNodeBean;
import com.talratro.yxs.bean.major.node.ThirdNodeBean;

import app.client.main.ui.home.major.tree.provider.FirstNodeProvider;
import app.client.main.ui.home.major.tree.provider.SecondNodeProvider;
import app.client.main.ui.home.vip.bymajor.provider.MajorNodeListener;
import app.vip.major.node.provider.ThirdLevelMajorProvider;

import java.util.List;

public class ZyMajorNodeTreeAdapter extends BaseNodeAdapter {

  public MajorNodeListener listener;

  public ZyMajorNodeTreeAdapter() {
    super();
    m0(new FirstNodeProvider());
    m0(new SecondNodeProvider());
    m0(new ThirdLevelMajorProvider());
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

  public void setListener(MajorNodeListener listener) {
    this.listener = listener;
  }
}
