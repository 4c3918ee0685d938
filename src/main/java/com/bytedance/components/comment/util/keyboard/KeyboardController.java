/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager, and guess whether
 * it is open from a view's visible frame. Every show and hide method swallows any exception, so a
 * failed call simply does nothing.
 */
package com.bytedance.components.comment.util.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class KeyboardController {

    /**
     * show the keyboard
     *
     * @param context
     */
    public static void showKeyboard(Context context, View editText) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * show the keyboard
     *
     * @param context
     */
    public static void showKeyboard(Context context) {
        try {
            InputMethodManager ipm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so
            // this overload can close an open keyboard.
            ipm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    /**
     * hide the keyboard
     *
     * @param context
     */
    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Needs an Activity context; any other context fails the cast, the exception is
            // swallowed, and the keyboard stays as it is.
            imm.hideSoftInputFromWindow(((Activity)context).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception ignored) {
        }

    }

    /**
     * hide the keyboard
     *
     * @param context
     */
    public static void hideKeyboard(Context context, final IBinder binder) {
        try {
            InputMethodManager ipm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            ipm.hideSoftInputFromWindow(binder, 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * hide the keyboard
     *
     * @param context
     */
    public static void hideKeyboard(Context context, Window window) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Takes the token from the given window's decor view, so it works without casting the
            // context to an Activity.
            imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    public static boolean isKeyboardShown(View rootView) {
        // Threshold in dp, scaled by density below; for example, 300 px at density 3.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // Gap between the view's bottom and the visible frame's bottom; a keyboard 800 px tall at
        // density 3 exceeds 300 and returns true.
        int heightDiff = Math.abs(rootView.getBottom() - r.bottom);
        return heightDiff > softKeyboardHeight * dm.density;
    }


}
