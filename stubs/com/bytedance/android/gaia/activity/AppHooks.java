// Stand-in for the activity framework's app hooks: the number of the app's activities in the
// foreground, which that framework's base activities count; no activity here counts itself.
package com.bytedance.android.gaia.activity;

public class AppHooks {
    public static volatile int mForegroundActivityNum;
}
