/*
 * Image view that fills its area with a solid color whose bottom edge is a downward-bulging curve.
 * The arc height and color come from XML attributes in the constructor, and the setters change
 * them and redraw. onMeasure stores the final size in width and height, and onDraw draws with
 * those values, so drawing depends on a measure pass having run first.
 */
package com.talratro.yxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.talratro.yxs.R;

import app.util.DensityUtil;

/**
 * Description: 圆弧背景View
 */
public class ArcView extends AppCompatImageView {

  /**
   * Both stay zero until onMeasure has run, so a draw before that paints nothing.
   */
  public int width, height;
  public int bgColor;
  public Paint paint;
  public int arcHeight;

  public ArcView(Context context) {
    this(context, null);
  }

  public ArcView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.ArcView);
    // The XML value is already in pixels, while setArcHeight takes dp; the default 0 gives a plain
    // rectangle with no arc.
    arcHeight = typedArray.getDimensionPixelSize(R.styleable.ArcView_arcHeight, 0);
    bgColor = typedArray.getColor(R.styleable.ArcView_bgColor,
        context.getResources().getColor(R.color.activity_bg));
    typedArray.recycle();
    paint = new Paint();
    paint.setAntiAlias(true);
  }

  public int getArcHeight() {
    return arcHeight;
  }

  public int getBgColor() {
    return bgColor;
  }

  @Override
  public void onDraw(Canvas canvas) {
    // The image is drawn first, so the fill below is painted over it.
    super.onDraw(canvas);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(bgColor);
    // Covers everything above the line where the arc starts.
    canvas.drawRect(new Rect(0, 0, width, height - arcHeight), paint);
    Path path = new Path();
    path.moveTo(0, height - arcHeight);
    // The curve runs from the left edge to the right edge at y = height - arcHeight, with its
    // control point at height + arcHeight, so its midpoint lies exactly at height. Example: height
    // 200 and arcHeight 20 put the ends at y 180 and the control point at 220; the midpoint is
    // 0.25*180 + 0.5*220 + 0.25*180 = 200.
    path.quadTo(width / 2, height + arcHeight, width, height - arcHeight);
    canvas.drawPath(path, paint);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec); //宽度
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);

    //高度
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    // For AT_MOST or UNSPECIFIED specs it keeps the size super.onMeasure already set.
    if (widthMode == MeasureSpec.EXACTLY) {
      width = widthSize;
    } else {
      width = getMeasuredWidth();
    }
    if (heightMode == MeasureSpec.EXACTLY) {
      height = heightSize;
    } else {
      height = getMeasuredHeight();
    }

    setMeasuredDimension(width, height);
  }

  public void setArcHeight(int arcHeight) {
    // Converts from dp, unlike the pixel value read from XML.
    this.arcHeight = DensityUtil.dpToPx(arcHeight);
    invalidate();
  }

  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
    invalidate();
  }
}
