/*
 * Banner page holder whose bindImage finds the banner_image ImageView and loads the bean's image
 * URL into it with Glide.
 */
package com.talratro.yxs.ui.common.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talratro.yxs.R;
import com.talratro.yxs.bean.home.BannerBean;
import com.zhpan.bannerview.BaseViewHolder;

import com.bumptech.glide.Glide;

public class NetViewHolder extends BaseViewHolder<BannerBean> {

  public NetViewHolder(@NonNull View view) {
    super(view);
  }

  public void bindImage(BannerBean bean, int position, int pageSize) {
    ImageView view = findView(R.id.banner_image);
    // Glide.with(view) binds the load to the view's host lifecycle, and into(view) replaces any
    // earlier load on the same ImageView when the holder is rebound.
    Glide.with(view).load(bean.getImageUrl()).into(view);
  }

}
