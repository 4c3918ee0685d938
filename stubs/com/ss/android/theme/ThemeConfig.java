// Stand-in for the theme SDK's ThemeConfig: a progress dialog in the app's current theme.
package com.ss.android.theme;

import android.app.ProgressDialog;
import android.content.Context;

public class ThemeConfig {
    public static ProgressDialog getThemedProgressDialog(Context context) {
        return new ProgressDialog(context);
    }
}
