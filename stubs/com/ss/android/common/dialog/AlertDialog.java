// Stand-in for the common lib's themed alert dialog: the platform alert dialog and its builder.
package com.ss.android.common.dialog;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
