// Stand-in for the share SDK's attention dialog before a share: shows the tip and asks the user to go
// on (confirm) or stop (cancel).
package com.bytedance.services.share.impl.util;

import android.app.AlertDialog;
import android.content.Context;

public class ShareAlertDialogUtils {
    public interface CallBackListener {
        void confirm();

        void cancel();

        void mobEvent();
    }

    public static void showAttentionDialog(Context context, final CallBackListener listener, String title, String message,
                                           String confirmText, String cancelText) {
        listener.mobEvent();
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, (dialog, which) -> listener.confirm())
                .setNegativeButton(cancelText, (dialog, which) -> listener.cancel())
                .show();
    }
}
