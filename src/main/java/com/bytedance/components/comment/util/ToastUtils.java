/*
 * Shows at most one CommentSuperToast at a time. Every public method ends in
 * showToastWithDuration, which posts to the main thread, cancels the previous toast kept in the
 * static mToast, and shows the new one centered with an optional icon. The resource-id overloads
 * resolve text and icon first, treating ids of 0 or less as empty text or no icon. cancel is
 * posted the same way, so it runs after any show already queued.
 */
package com.bytedance.components.comment.util;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bytedance.components.comment.widget.CommentSuperToast;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Toast Wrapper
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so callers on any thread can request a toast.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read and written only inside runnables posted to sMainHandler, so all access happens on the
     * main thread.
     */
    private static CommentSuperToast mToast = null;

    private ToastUtils() {
    }

    public static void showToast(Context context, @StringRes int resId) {
        // Passes icon id 0, so this shows no icon but still uses the LENGTH_WITH_ICON duration,
        // unlike the String overload, which uses Toast.LENGTH_SHORT.
        showToast(context, resId, 0);
    }

    public static void showToast(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Duration passed to CommentSuperToast.makeText by the icon overloads and by the resource-id
     * overloads that give no length.
     */
    private static final int LENGTH_WITH_ICON = 1500;

    public static void showToast(Context context, @StringRes int resId,
            @DrawableRes int iconResId) {
        showToast(context, resId, iconResId, LENGTH_WITH_ICON);
    }

    public static void showToast(Context context, @StringRes int resId,
            @DrawableRes int iconResId, int length) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        String text = resId > 0 ? context.getString(resId) : "";
        Drawable icon = iconResId > 0 ? context.getResources().getDrawable(iconResId) : null;
        showToastWithDuration(context, text, icon, length);
    }
    public static void showToast(Context context, String text, Drawable icon) {
        showToastWithDuration(context, text, icon, LENGTH_WITH_ICON);
    }

    public static void showLongToast(Context context, @StringRes int resId) {
        if (context == null) {
            return;
        }
        String text = resId > 0 ? context.getString(resId) : "";
        showLongToast(context, text);
    }

    public static void showLongToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        showToastWithDuration(context, message, null, duration);
    }

    public static void showToastWithDuration(Context context, final String message,
                                             final Drawable icon,
                                             final int duration) {
        if (context == null) {
            return;
        }

        // The posted runnable keeps only the application context, not the caller's context.
        final Context finalContext = context.getApplicationContext();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling first means only the newest toast stays visible when calls come
                // quickly.
                if (mToast != null) {
                    mToast.cancel();
                }

                mToast = CommentSuperToast.makeText(finalContext, message, duration);
                mToast.setGravity(Gravity.CENTER);
                mToast.setIcon(icon);
                CommentSuperToast toast = mToast;
                toast.show();
                // Each check asks VdsAgent whether CommentSuperToast.show matches one class; the
                // tracked flag stops after the first match, so at most one VdsAgent show call is
                // made per toast.
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentSuperToast", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) toast);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentSuperToast",
                        "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) toast);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentSuperToast",
                        "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) toast);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentSuperToast",
                        "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) toast);
                }
            }
        });
    }

    public static void cancel() {
        // Posted rather than run directly, so it also cancels a toast whose show was queued
        // earlier.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
            }
        });
    }
}
