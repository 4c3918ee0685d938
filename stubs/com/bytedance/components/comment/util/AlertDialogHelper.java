// Stand-in for the comment SDK's confirm dialog: a message with confirm and cancel buttons.
package com.bytedance.components.comment.util;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogHelper {
    public abstract static class CallBackListener {
        public void mobEvent() {
        }

        public void confirm() {
        }

        public void cancel() {
        }
    }

    public static AlertDialog showAttentionDialog(Context context, CallBackListener listener, int messageId,
                                                  int confirmId, int cancelId) {
        return showAttentionDialog(context, listener, 0, messageId, confirmId, cancelId);
    }

    public static AlertDialog showAttentionDialog(Context context, final CallBackListener listener, int titleId,
                                                  int messageId, int confirmId, int cancelId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(messageId)
                .setPositiveButton(confirmId, (d, w) -> listener.confirm())
                .setNegativeButton(cancelId, (d, w) -> listener.cancel())
                .setOnCancelListener(d -> listener.cancel());
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        listener.mobEvent();
        return builder.show();
    }
}
