/*
 * Banner adapter that inflates R.layout.item_banner for every view type, wraps each inflated view
 * in a NetViewHolder, and hands each BannerBean to the holder's bindImage to draw that page.
 */
package com.talratro.yxs.ui.common.banner;

import android.view.View;
import android.view.ViewGroup;

import com.talratro.yxs.R;
import com.talratro.yxs.bean.home.BannerBean;
import com.zhpan.bannerview.BaseBannerAdapter;

public class BannerAdapter extends BaseBannerAdapter<BannerBean, NetViewHolder> {

  @Override
  public NetViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
    return new NetViewHolder(view);
  }

  @Override
  protected void onBind(NetViewHolder holder, BannerBean data, int position, int pageSize) {
    holder.bindImage(data, position, pageSize);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.item_banner;
  }
}
