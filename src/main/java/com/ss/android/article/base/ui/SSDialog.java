/*
 * A Dialog bound to an Activity that does not show once that Activity is finishing, and reports
 * each shown dialog to VdsAgent after the superclass shows it.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;

public class SSDialog extends Dialog {
    protected Activity mContext;

    public SSDialog(Activity context) {
        super(context);
        mContext = context;
    }

    public SSDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected SSDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Needs a non-null Activity; false once it is finishing.
     */
    public boolean isViewValid() {
        return !mContext.isFinishing();
    }

    @Override
    public void show() {
        if (!isViewValid()) {
            return;
        }
        super.show();
        VdsAgent.showDialog(this);
    }
}
