// Stand-in for the base-activity SDK's immersive status bar helper and its config (no member of
// either is called here).
package com.bytedance.android.gaia.immersed;

public class ImmersedStatusBarHelper {
    public static class ImmersedStatusBarConfig {
    }
}
