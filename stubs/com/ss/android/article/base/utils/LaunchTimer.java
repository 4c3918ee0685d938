// Stand-in for the launch timer, which marks points of the app's start: each mark goes to the
// Android log with the time since the process started.
package com.ss.android.article.base.utils;

import android.os.SystemClock;
import android.util.Log;

public class LaunchTimer {
    public static void log(String point) {
        Log.d("LaunchTimer", point + " at " + (SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime()) + " ms");
    }
}
