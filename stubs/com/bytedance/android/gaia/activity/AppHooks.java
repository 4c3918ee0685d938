// Stand-in for the activity framework's app hooks: the number of the app's activities in the
// foreground, which that framework's base activities count (no activity here counts itself), and
// the hook type that it tells when the app goes to or comes back from the background.
package com.bytedance.android.gaia.activity;

public class AppHooks {
    public static volatile int mForegroundActivityNum;

    public interface AppBackgroundHook {
        void onAppBackgroundSwitch(boolean background, boolean end);
    }
}
