/*
 * Combines the dialog show, dismiss, cancel and click listener interfaces into one type. Stub
 * gives empty show, dismiss and cancel handlers and passes clicks to VdsAgent.onClick, so
 * subclasses override only what they need.
 */
package com.alvabex.utility;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public interface IDialogListener extends DialogInterface.OnShowListener, DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    public static class Stub implements IDialogListener {
        public void onShow(DialogInterface dialog) {
        }

        public void onDismiss(DialogInterface dialog) {
        }

        public void onCancel(DialogInterface dialog) {
        }

        @Instrumented
        public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
        }
    }
}
