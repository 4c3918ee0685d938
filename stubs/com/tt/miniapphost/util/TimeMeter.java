// Stand-in for the mini-app SDK's time meter.
package com.tt.miniapphost.util;

import android.os.SystemClock;

public class TimeMeter {
    public static long currentMillis() {
        return SystemClock.elapsedRealtime();
    }

    public static long nowDiff(long start) {
        return currentMillis() - start;
    }
}
