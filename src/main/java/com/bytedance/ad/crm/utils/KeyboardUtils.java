/*
 * Watches the decor view's layouts and measures how far the visible frame's bottom sits above the
 * root view's height. It reports the keyboard as open once that gap passes 15 percent of the
 * height. The listener hears the first state and then only changes.
 */
package com.bytedance.ad.crm.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes, judged by how much of the window's
 * height the visible frame loses.
 */
public class KeyboardUtils {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible, int keyboardHeight);
    }

    public static void addKeyboardToggleListener(Activity activity, final SoftKeyboardToggleListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Null until the first layout, so the starting state is always reported once.
            private Boolean lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getRootView().getHeight();
                // Example: a root 2000 pixels high with the frame bottom at 1200 gives 800, which
                // is more than 300, so the keyboard counts as open.
                int keyboardHeight = height - frame.bottom;
                boolean visible = keyboardHeight > height * 0.15;
                if (lastVisible == null || lastVisible != visible) {
                    lastVisible = visible;
                    // The height is reported as 0 when closed, so small leftover gaps such as a
                    // navigation bar never show up as a keyboard height.
                    listener.onToggleSoftKeyboard(visible, visible ? keyboardHeight : 0);
                }
            }
        });
    }
}
