/*
 * Full-screen waiting step for installing a plugin APK and then opening a target screen.
 * tryInstallPlugin launches this activity with two extras: the APK path and the Intent to open
 * afterwards. onCreate only builds a non-cancelable, untitled progress dialog. onResume reads the
 * extras, starts the install through PluginUtils, and then shows the dialog. The install callback
 * either starts the pending Intent or shows a failure toast, and in both cases dismisses the
 * dialog and finishes. GrowingIO VdsAgent calls mirror the toast and dialog display for tracking.
 */
package com.ss.android.article.base.feature.plugin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bytedance.android.gaia.activity.AbsActivity;
import com.bytedance.common.utility.Logger;
import com.bytedance.services.plugin.api.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.saveu.plugin.IPluginInstallCallback;
import com.ss.android.theme.ThemeConfig;

public class WaitingActivity extends AbsActivity {
    private static final String TAG = "WaitingActivity";

    // dummy activity 用来将插件启动任务与UI相关操作解耦
    public static void tryInstallPlugin(Context context, String apkPath, Intent pendingIntent) {
        Intent intent = new Intent(context, WaitingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required by Android when startActivity is called from a
        // non-Activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These two extra keys must match the ones read in onResume, or the install runs with a
        // null path or pending Intent.
        intent.putExtra("apkPath", apkPath);
        intent.putExtra("pendingIntent", pendingIntent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is only built here; it is shown later in onResume, after the install has been
        // requested.
        initProgressDialog();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replacing the stored intent makes the next onResume read the new extras instead of the
        // ones from the first launch.
        setIntent(intent);
    }

    private ProgressDialog mProgessDialog;
    private void initProgressDialog() {
        mProgessDialog = ThemeConfig.getThemedProgressDialog(this);
        mProgessDialog.setMessage(getString(R.string.load_plugin_waiting));
        // Together with the next line, this blocks back-press and outside-touch dismissal, so only
        // the install callbacks close the dialog.
        mProgessDialog.setCancelable(false);
        mProgessDialog.setCanceledOnTouchOutside(false);
        // requestFeature must run before the dialog's content is set up; this holds here because
        // the dialog has not been shown yet.
        mProgessDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mProgessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the install call below repeats each
        // time with the current intent's extras.
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        try {
            String apkPath = intent.getStringExtra("apkPath");
            final Intent pendingIntent = intent.getParcelableExtra("pendingIntent");
            // The install is requested before the dialog is shown, so a callback that fires
            // synchronously reaches the dialog while it is still hidden; the isShowing checks in
            // the callbacks cover that case.
            PluginUtils.installPlugin(apkPath, new IPluginInstallCallback() {
                @Override
                public void onComplete() {
                    // The target screen is started before finish, so it opens on top of this task
                    // rather than the user returning to the previous screen first.
                    startActivity(pendingIntent);
                    if (null != mProgessDialog && mProgessDialog.isShowing()) {
                        mProgessDialog.dismiss();
                    }
                    finish();
                }

                @Override
                public void onFail() {
                    Toast toast = Toast.makeText(WaitingActivity.this, "插件安装失败", Toast.LENGTH_LONG);
                    toast.show();
                    // GrowingIO tracking hook
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast(toast);
                    }
                    if (null != mProgessDialog && mProgessDialog.isShowing()) {
                        mProgessDialog.dismiss();
                    }
                    finish();
                }
            });
            // The isShowing guard keeps repeated resumes from calling show on a dialog that is
            // already visible.
            if (null != mProgessDialog && !mProgessDialog.isShowing()) {
                mProgessDialog.show();
                // GrowingIO tracking hooks
                boolean handled = false;
                if (VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) mProgessDialog);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) mProgessDialog);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) mProgessDialog);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) mProgessDialog);
                }
            }
        } catch (Exception e) {
            // Any exception while reading extras or starting the install is logged, and the
            // activity closes instead of staying behind the dialog.
            Logger.e(TAG, "catch", e);
            finish();
        }
    }

}
