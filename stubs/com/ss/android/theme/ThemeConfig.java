// Stand-in for the theme SDK's ThemeConfig: a progress dialog and an alert-dialog builder in the app's
// current theme, and whether night mode is on (the app's AppCompat night mode); the callback type
// that theme changes are told under.
package com.ss.android.theme;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatDelegate;

import com.ss.android.common.callback.CallbackCenter;

public class ThemeConfig {
    public static final CallbackCenter.TYPE TYPE_THEME_CHANGED = new CallbackCenter.TYPE("theme_changed");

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
