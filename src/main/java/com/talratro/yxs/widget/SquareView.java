/*
 * Frame layout kept square: it takes its width from the parent's spec, then passes that width as
 * an exact spec for both dimensions to FrameLayout's measuring, so the view and its children get a
 * square area.
 */
package com.talratro.yxs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Description: 正方形View（根据宽度改变来生成宽界限相等的正方形）
 */
public class SquareView extends FrameLayout {

  public SquareView(@NonNull Context context) {
    super(context);
  }

  public SquareView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // getDefaultSize with 0 returns the spec size for EXACTLY and AT_MOST but 0 for UNSPECIFIED,
    // so an unbounded width collapses the view to 0 by 0.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
        getDefaultSize(0, heightMeasureSpec));
    int childWidthSize = getMeasuredWidth();
    widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
    // Height reuses the width spec, so a width of 300 measures as 300 by 300.
    heightMeasureSpec = widthMeasureSpec;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
