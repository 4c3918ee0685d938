/*
 * Shows a loading dialog over an Activity that is held weakly, and dismisses it on request. The
 * dialog is built once and then reused. Each show reapplies the window settings and layout, then
 * reports the display to the GrowingIO agent; any exception in that step is logged, not thrown.
 */
package com.bytedance.ugc.ugcapi.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.ugc.ugcapi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.article.base.ui.SSDialog;

import java.lang.ref.WeakReference;

@Deprecated
public class BindPhoneLoadingDialog {

    private static final String TAG = "BindPhoneLoadingDialog";
    /**
     * A weak reference lets the Activity be collected while this object is still held.
     */
    private WeakReference<Activity> mContextRef;
    private SSDialog mSSDialog;

    public BindPhoneLoadingDialog(Activity context) {
        mContextRef = new WeakReference<>(context);
    }

    public void show() {
        if (mContextRef == null || mContextRef.get() == null) {
            return;
        }
        Activity context = mContextRef.get();
        if (mSSDialog == null) {
            mSSDialog = new SSDialog(context, R.style.bind_phone_loading_style);
        }
        // Back press may cancel the dialog, but a touch outside it does not.
        mSSDialog.setCanceledOnTouchOutside(false);
        mSSDialog.setCancelable(true);
        Window window = mSSDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparent);
        mSSDialog.setContentView(R.layout.bind_phone_loading_layout);

        // Exceptions from showing or tracking are logged and swallowed, so failures inside this
        // block do not reach the caller.
        try {
            SSDialog dialog = mSSDialog;
            dialog.show();
            // Notify the GrowingIO agent of the shown component
            boolean tracked = false;
            // The tracked flag stops the checks at the first match, so the agent is called at most
            // once per show.
            if (VdsAgent.isRightClass("com/ss/android/article/base/ui/SSDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ss/android/article/base/ui/SSDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ss/android/article/base/ui/SSDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ss/android/article/base/ui/SSDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        } catch (Exception e) {
            TLog.e(TAG, "[show] error. ", e);
        }
    }

    /**
     * Does nothing if show never created the dialog.
     */
    public void dismiss() {
        if (mSSDialog != null) {
            mSSDialog.dismiss();
        }
    }
}
