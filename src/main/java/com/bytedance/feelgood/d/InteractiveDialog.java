/*
 * Themed Dialog base whose subclasses define what setInteractive does with its flag.
 */
package com.bytedance.feelgood.d;

import android.app.Dialog;
import android.content.Context;

public abstract class InteractiveDialog extends Dialog {

    public InteractiveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract void setInteractive(boolean canInteractive);
}
