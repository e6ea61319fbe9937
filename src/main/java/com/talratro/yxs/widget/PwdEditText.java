/*
 * Password field with a toggle icon as its right compound drawable. A tap that ends inside that
 * icon's horizontal band flips the text between masked and plain and swaps the icon. init runs
 * from every constructor, so the field starts masked and shows the hidden icon. Each icon swap
 * keeps the left, top and bottom drawables.
 */
package com.talratro.yxs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.talratro.yxs.R;

public class PwdEditText extends AppCompatEditText {

  //密码是否可见标识
  public boolean passwordVisible;
  //密码明文的可见图标
  public Drawable visibleIcon;
  //密码明文的不可见图标
  public Drawable hiddenIcon;

  public PwdEditText(Context context) {
    super(context);
    init();
  }

  public PwdEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PwdEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public final void init() {
    // 初始化可见状态和图标
    passwordVisible = false;
    visibleIcon = getResources().getDrawable(R.drawable
        .ic_visible);
    hiddenIcon = getResources().getDrawable(R.drawable
        .ic_invisible);

    // 设置初始隐藏密码明文的图标。
    setIconVisible(passwordVisible);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // Index 2 is the right drawable in the left, top, right, bottom array.
      Drawable drawableRight = getCompoundDrawables()[2];
      // Only x is tested, from the inner right padding edge back by the icon's width, so a tap at
      // any height within that band counts.
      if (drawableRight != null &&
          event.getX() <= (getWidth() - getPaddingRight()) &&
          event.getX() >= (getWidth() - getPaddingRight() - drawableRight.getBounds().width())) {
        // 点击了图标操作。切换密码可见和不可见时显示的图片。
        if (passwordVisible) {
          passwordVisible = false;
          setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
          passwordVisible = true;
          setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        setIconVisible(passwordVisible);
      }
    }
    // The event still reaches the base class, so focus and cursor placement happen even when the
    // icon was tapped.
    return super.onTouchEvent(event);
  }

  private void setIconVisible(boolean visible) {
    // Intrinsic bounds give the icon the width that the hit test in onTouchEvent reads.
    setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
        getCompoundDrawables()[1],
        visible ? visibleIcon : hiddenIcon,
        getCompoundDrawables()[3]);
  }
}
