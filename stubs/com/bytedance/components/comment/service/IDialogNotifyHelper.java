// Stand-in for the comment SDK's dialog show/hide notification service (optional; the host app may register one).
package com.bytedance.components.comment.service;

import android.app.Dialog;

public interface IDialogNotifyHelper {
    void notifyDialogShow(Dialog dialog);

    void notifyDialogHide(Dialog dialog);
}
