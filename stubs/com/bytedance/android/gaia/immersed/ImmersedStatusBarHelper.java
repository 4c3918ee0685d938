// Stand-in for the base-activity SDK's immersive status bar helper: its config, the status bar colour
// (a colour resource, 0 leaves the bar as it is) and whether the bar's icons are dark.
package com.bytedance.android.gaia.immersed;

public class ImmersedStatusBarHelper {
    public static class ImmersedStatusBarConfig {
        public int statusBarColor;
        public boolean useLightStatusBar;

        public ImmersedStatusBarConfig setStatusBarColor(int colorRes) {
            statusBarColor = colorRes;
            return this;
        }

        public ImmersedStatusBarConfig setIsUseLightStatusBar(boolean useLightStatusBar) {
            this.useLightStatusBar = useLightStatusBar;
            return this;
        }
    }
}
