/*
 * Text field that shows a clear icon in the right compound-drawable slot whenever it holds text. A
 * finger lifted over that right-hand area empties the field and notifies the optional delete
 * listener. A text watcher added in the constructor keeps the icon in step with every edit, and
 * onTouchEvent reads the same slot to decide whether a tap means clear.
 */
package com.talratro.yxs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除按钮，点击清空并回调OnDeleteListener
 */
public class ClearableEditText extends AppCompatEditText {

    public interface OnDeleteListener {
        void onDelete();
    }

    private OnDeleteListener deleteListener;
    private final Drawable clearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds must be set here because setCompoundDrawables draws with the bounds the drawable
        // already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setDeletelistener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = getText() != null && getText().length() > 0;
        // The left, top and bottom drawables are passed back unchanged, so only the right slot is
        // toggled.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP clears, and only while the icon is showing and the touch lies within the
        // icon's width inside the right padding. For example, width 600, padding 20 and icon 48
        // give x ≥ 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            setText("");
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
            // Consuming the event skips the base text-view handling for this tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
