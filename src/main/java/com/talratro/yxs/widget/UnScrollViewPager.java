/*
 * ViewPager whose swipe paging stays off until scrollable is set to true.
 */
package com.talratro.yxs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 类描述: 定义一个不可滚动的ViewPager
 */
public class UnScrollViewPager extends ViewPager {

  //默认不可以左右滚动
  public boolean scrollable = false;

  public UnScrollViewPager(Context context) {
    super(context);
  }

  public UnScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // When disabled, returning false never takes touches from children, so they keep receiving
    // their events.
    return scrollable ? super.onInterceptTouchEvent(event) : false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // When disabled, returning true consumes the touch without paging.
    return scrollable ? super.onTouchEvent(ev) : true;
  }

}
