package com.bytedance.ad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinning loader shown over a screen in its own dialog. Type 1 dims the screen behind it, type
 * 2 leaves it undimmed. Back and outside touches do not close it; hide() does.
 */
public class LoadingView {
    private Dialog dialog;

    public void show(Activity activity, int type) {
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(type == 1 ? 0.3f : 0f);
        }
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
