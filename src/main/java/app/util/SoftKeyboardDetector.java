/*
 * Detects the soft keyboard showing and hiding by comparing the root view height with the window's
 * visible frame on every global layout pass. The constructor registers the detector with the view
 * tree observer. keyboardVisible remembers the last reported state, and listeners are called only
 * when that state flips.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public boolean keyboardVisible;
    /**
     * addListener accepts null entries; the notify methods skip them.
     */
    public final List<KeyboardListener> listeners = new LinkedList<>();

    public final void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public final void notifyKeyboardShown(int height) {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(height);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // 计算屏幕高度和可见范围高度的差值，得到的是虚拟键盘的高度
        int keypadHeight = view.getRootView().getHeight() - (r.bottom - r.top);
        // A difference of exactly 100 matches neither branch and leaves the state unchanged.
        // Repeated layouts on the same side report nothing.
        if (!keyboardVisible && keypadHeight > 100) {
            // 如果之前未显示过虚拟键盘，则通知键盘弹出
            keyboardVisible = true;
            notifyKeyboardShown(keypadHeight);
        } else if (keyboardVisible && keypadHeight < 100) {
            // 如果之前已显示过虚拟键盘，则通知键盘收起
            keyboardVisible = false;
            notifyKeyboardHidden();
        }
    }
    public interface KeyboardListener {
        void onKeyboardShown(int keypadHeight);
        void onKeyboardHidden();
    }
    public SoftKeyboardDetector(View view) {
        this(view, false);
    }
    /**
     * showKeyboard sets the starting state, so passing true means the first notification can only
     * be a hide.
     */
    public SoftKeyboardDetector(View view, boolean showKeyboard) {
        keyboardVisible = showKeyboard;
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }
}
