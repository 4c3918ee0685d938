/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager and estimate
 * whether it is visible. Every show and hide call swallows any exception, so a failure such as a
 * null context or view does nothing instead of crashing.
 */
package com.ss.android.account.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class KeyboardController {
    public static void showKeyboard(Context context, View v) {
        try {
            ((InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
        } catch (Exception e) {
        }
    }

    /**
     * toggleSoftInput flips the keyboard rather than only showing it, so the result depends on
     * whether it is already up.
     */
    public static void showKeyboard(Context context) {
        try {
            ((InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public static void hideKeyboard(Context context) {
        try {
            ((InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    ((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    public static void hideKeyboard(Context context, IBinder token) {
        try {
            ((InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 0);
        } catch (Exception e) {
        }
    }

    public static void hideKeyboard(Context context, Window window) {
        try {
            ((InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    public static boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The gap between the root view's bottom and the visible frame's bottom is taken as the
        // keyboard height, e.g. 2000 - 1200 = 800 px.
        int heightDiff = Math.abs(rootView.getBottom() - r.bottom);
        // The threshold is 100 dp in pixels: at density 3 it is 300 px, so a gap of 800 counts as
        // shown.
        return heightDiff > softKeyboardHeight * dm.density;
    }
}
