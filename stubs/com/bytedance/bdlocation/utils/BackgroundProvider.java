// Stand-in for the location SDK's app-state provider: the app tells it whether it is in the
// background, where the SDK locates no more.
package com.bytedance.bdlocation.utils;

public class BackgroundProvider {
    private volatile boolean background;

    public void onAppBackgroundSwitch(boolean background) {
        this.background = background;
    }

    public boolean isAppBackground() {
        return background;
    }
}
