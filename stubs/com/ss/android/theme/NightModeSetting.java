// Stand-in for the article SDK's night-mode setting: on while the app's AppCompat night mode is YES (as NightModeManager reads it).
package com.ss.android.theme;

import android.support.v7.app.AppCompatDelegate;

public class NightModeSetting {
    private static final NightModeSetting INSTANCE = new NightModeSetting();

    public static NightModeSetting getInstance() {
        return INSTANCE;
    }

    public boolean isNightModeToggled() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }
}
