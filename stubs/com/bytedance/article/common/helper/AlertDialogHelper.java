// Stand-in for the article SDK's alert helper: a plain confirm/cancel dialog that reports the
// user's choice to the listener.
package com.bytedance.article.common.helper;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogHelper {

    public interface CallBackListener {
        void confirm();

        void cancel();

        void mobEvent();
    }

    public static AlertDialog showAttentionDialog(Context context, final CallBackListener listener, String title,
                                                  String confirmText, String cancelText) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(confirmText, (d, which) -> {
                    if (listener != null) {
                        listener.confirm();
                    }
                })
                .setNegativeButton(cancelText, (d, which) -> {
                    if (listener != null) {
                        listener.cancel();
                    }
                })
                .create();
        dialog.show();
        if (listener != null) {
            listener.mobEvent();
        }
        return dialog;
    }
}
