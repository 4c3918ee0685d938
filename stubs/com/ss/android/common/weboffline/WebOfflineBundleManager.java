// Stand-in for the app's web offline bundle manager: its bundles are the Gecko resource channels,
// in the folder GeckoManager keeps them in.
package com.ss.android.common.weboffline;

public class WebOfflineBundleManager {
    private static final WebOfflineBundleManager INSTANCE = new WebOfflineBundleManager();

    public static WebOfflineBundleManager inst() {
        return INSTANCE;
    }

    public String getOfflineDir() {
        return GeckoManager.getGeckoResourceDir();
    }
}
