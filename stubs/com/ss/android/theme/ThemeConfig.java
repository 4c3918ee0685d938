// Stand-in for the theme SDK's ThemeConfig: a progress dialog and an alert-dialog builder in the app's
// current theme, and whether night mode is on (the app's AppCompat night mode).
package com.ss.android.theme;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatDelegate;

public class ThemeConfig {
    public static ProgressDialog getThemedProgressDialog(Context context) {
        return new ProgressDialog(context);
    }

    public static com.ss.android.common.dialog.AlertDialog.Builder getThemedAlertDlgBuilder(Context context) {
        return new com.ss.android.common.dialog.AlertDialog.Builder(context);
    }

    public static boolean isNightModeToggled() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }
}
