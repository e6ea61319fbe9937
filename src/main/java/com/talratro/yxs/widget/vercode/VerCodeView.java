/*
 * Six-digit code entry made of a row of six display cells with an invisible EditText stretched
 * over them. The EditText holds the real input. After each change its characters are copied one
 * per cell, and the listener, if set, hears whether all six digits are present. getInputContent
 * reads the same EditText, and setFocusable switches its editing on or off.
 */
package com.talratro.yxs.widget.vercode;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框：6格显示，输满6位回调onInputComplete，删改后回调onInputIncomplete
 */
public class VerCodeView extends FrameLayout {
    public interface InputCompleteListener {
        void onInputComplete();

        void onInputIncomplete();
    }

    private static final int COUNT = 6;
    private final TextView[] cells = new TextView[COUNT];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public VerCodeView(Context context) {
        this(context, null);
    }

    public VerCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            // Zero width with weight 1 splits the row into six equal cells.
            row.addView(cells[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps input at COUNT, so s.length() in the watcher never exceeds six
        // and the cell loop never overruns.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        // It is added after the row and matches the parent, so it draws on top and receives the
        // taps. Its transparent text, background and cursor leave only the cells visible.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < COUNT; i++) {
                    // Every cell is rewritten on each change. With input 123, cells 0 to 2 show 1,
                    // 2 and 3, and cells 3 to 5 are cleared.
                    cells[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) return;
                if (s.length() == COUNT) {
                    inputCompleteListener.onInputComplete();
                } else {
                    // This fires on every change that leaves fewer than six digits, including a
                    // deletion after a completed code.
                    inputCompleteListener.onInputIncomplete();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        editText.setEnabled(focusable);
    }
}
