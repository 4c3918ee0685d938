// Stand-in for the chat app (FusionFuel) SDK's entry: that service is not rebuilt here, so it is never available.
package com.rocket.android.api;

public class FusionFuelSdk {
    public static boolean isFusionFuelAvailable() {
        return false;
    }
}
