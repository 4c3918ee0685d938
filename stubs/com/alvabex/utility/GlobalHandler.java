// Stand-in for the utility library's shared handlers: one Handler on the main looper.
package com.alvabex.utility;

import android.os.Handler;
import android.os.Looper;

public final class GlobalHandler {
    private static volatile Handler sMainHandler;

    private GlobalHandler() {
    }

    public static Handler getMainHandler() {
        if (sMainHandler == null) {
            synchronized (GlobalHandler.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }
}
