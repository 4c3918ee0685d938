// Stand-in for the mini-app engine's status- and navigation-bar helper: applies the page's bar
// colour, immersive layout and icon shade to its window.
package com.tt.miniapp;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ActivityBarHelper {
    private final Activity activity;

    public ActivityBarHelper(Activity activity, Config config) {
        this.activity = activity;
        if (config.statusBarColorEnabled) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(config.statusBarColor);
        }
    }

    public ActivityBarHelper(Activity activity, ActivityBarConfigBuilder builder) {
        this.activity = activity;
        setImmersive(builder.immersive);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // the status bar colour is drawn by the window (FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        // the navigation bar keeps the window's colour
    }

    public void setImmersive(boolean immersive) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(immersive ? flags | layout : flags & ~layout);
    }

    public void setDarkIcons(boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static class Config {
        boolean statusBarColorEnabled;
        int statusBarColor;

        public Config setStatusBarColorEnabled(boolean enabled) {
            statusBarColorEnabled = enabled;
            return this;
        }

        public Config setStatusBarColor(int color) {
            statusBarColor = color;
            return this;
        }
    }

    public static class ActivityBarConfigBuilder {
        boolean immersive;

        public ActivityBarConfigBuilder setImmersive(boolean immersive) {
            this.immersive = immersive;
            return this;
        }
    }
}
