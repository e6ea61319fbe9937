/*
 * Same three-level tree as MajorNodeTreeAdapter, except that third-level rows go to
 * ThirdLevelMajorProvider. It also holds a ThirdNodeListener set through setListener; this class
 * never calls it, so any code that reacts to third-level nodes reads it from the public field.
 */
package com.talratro.yxs.ui.home.vip.bymajor.major;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.talratro.yxs.bean.major.node.FirstNodeBean;
import com.talratro.yxs.bean.major.node.SecondNodeBean;
import com.talratro.yxs.bean.major.node.ThirdNodeBean;

import app.major.adapter.FirstLevelProvider;
import app.major.adapter.SecondLevelProvider;
import app.vip.major.node.provider.ThirdNodeListener;
import app.vip.major.node.provider.ThirdLevelMajorProvider;

import java.util.List;

public class ZyMajorNodeTreeAdapter extends BaseNodeAdapter {

  /**
   * Null until setListener runs, so code reading it must allow for null.
   */
  public ThirdNodeListener listener;

  public ZyMajorNodeTreeAdapter() {
    super();
    addNodeProvider(new FirstLevelProvider());
    addNodeProvider(new SecondLevelProvider());
    addNodeProvider(new ThirdLevelMajorProvider());
  }

  @Override
  protected int getItemType(List<? extends BaseNode> list, int position) {
    BaseNode node = list.get(position);
    if (node instanceof FirstNodeBean) {
      return 1;
    } else if (node instanceof SecondNodeBean) {
      return 2;
    } else if (node instanceof ThirdNodeBean) {
      return 3;
    }
    // Node classes outside the three levels get -1, for which no provider is registered.
    return -1;
  }

  public void setListener(ThirdNodeListener listener) {
    this.listener = listener;
  }
}
