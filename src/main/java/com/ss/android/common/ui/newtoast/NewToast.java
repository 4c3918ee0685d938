/*
 * Builds and shows short toasts whose content is a ToastView placed inside a FrameLayout. The
 * static showToast overloads create a fresh Toast, FrameLayout and ToastView on each call, set the
 * type and text, and show the toast at once at screen center. An instance instead holds one set of
 * these objects, created in the constructor. Its chainable setters configure that ToastView, and
 * show() attaches it and displays the toast. The type must be set before the text, because
 * ToastView keeps a second line only when its type is already DOUBLELINE_TEXT.
 */
package com.ss.android.common.ui.newtoast;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

public class NewToast {

    private ToastView mToastView;
    private Toast mToast;
    private FrameLayout mFrameLayout;

    public NewToast(Context context) {
        mToastView = new ToastView(context);
        mToast = new Toast(context);
        mFrameLayout = new FrameLayout(context);
    }

    public static void showToast(Context context,ToastView.TYPE type, CharSequence firstText) {
        // Single-line form: the second text is null, and innerShowTost ignores it unless the type
        // is DOUBLELINE_TEXT.
        innerShowTost(context,type,firstText,null);
    }

    public static void showToast(Context context, ToastView.TYPE type, CharSequence firstText, CharSequence secondText) {
        innerShowTost(context,type,firstText,secondText);
    }

    private static void innerShowTost(Context context,ToastView.TYPE type, CharSequence firstText,CharSequence secondText){
        Toast toast = new Toast(context);
        FrameLayout frameLayout = new FrameLayout(context);
        ToastView toastView = new ToastView(context);

        toastView.setType(type);
        // Only the two-line type passes secondText on; every other type shows just the first text.
        if (type == ToastView.TYPE.DOUBLELINE_TEXT){
            toastView.setText(firstText,secondText);
        }else {
            toastView.setText(firstText);
        }

        frameLayout.addView(toastView);
        toast.setView(frameLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        // After the platform show, the toast is also handed to VdsAgent.showToast when
        // VdsAgent.isRightClass accepts the Toast.show descriptor.
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    public NewToast setToastType(ToastView.TYPE type) {
        mToastView.setType(type);
        return this;
    }

    public NewToast setToastTextColor(int color) {
        mToastView.setTextColor(color);
        return this;
    }

    public NewToast setToastTextSize(float textSize) {
        mToastView.setTextSize(textSize);
        return this;
    }

    /**
     * Call setToastType(DOUBLELINE_TEXT) before this; otherwise ToastView drops the second text.
     */
    public NewToast setToastText(CharSequence firstText,CharSequence secondText){
        mToastView.setText(firstText,secondText);
        return this;
    }
    public NewToast setToastText(CharSequence text) {
        mToastView.setText(text);
        return this;
    }

    /**
     * Unlike the static path, this sets no gravity or duration, so the Toast keeps its own
     * defaults.
     */
    public void show() {
        mFrameLayout.addView(mToastView);
        mToast.setView(mFrameLayout);
        mToast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(mToast);
        }
    }
}
