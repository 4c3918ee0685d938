/*
 * Dialog bound to an Activity that will not show once that Activity is finishing. A successful
 * show is reported to VdsAgent and, when ServiceManager returns an IDialogNotifyHelper, to that
 * helper. Every dismiss reports a hide to the same helper.
 */
package com.bytedance.components.comment.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.bytedance.components.comment.service.IDialogNotifyHelper;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.growingio.android.sdk.agent.VdsAgent;

public class CommentBaseDialog extends Dialog {
    protected Activity mContext;

    public CommentBaseDialog(Activity context) {
        super(context);
        mContext = context;
    }

    public CommentBaseDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected CommentBaseDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Reads the Activity's finishing state, so mContext must be non-null; all three constructors
     * set it.
     */
    public boolean isViewValid() {
        return !mContext.isFinishing();
    }

    @Override
    public void show() {
        // When this returns early, neither VdsAgent nor the notify helper hears about the show.
        if (!isViewValid()) {
            return;
        }
        super.show();
        VdsAgent.showDialog(this);
        IDialogNotifyHelper notifyHelper = ServiceManager.getService(IDialogNotifyHelper.class);
        if (notifyHelper != null) {
            notifyHelper.notifyDialogShow(this);
        }
    }

    @Override
    public void dismiss() {
        // The hide notice is sent after super.dismiss, even when an earlier show was skipped
        // because the Activity was finishing.
        super.dismiss();
        IDialogNotifyHelper notifyHelper = ServiceManager.getService(IDialogNotifyHelper.class);
        if (notifyHelper != null) {
            notifyHelper.notifyDialogHide(this);
        }
    }
}
