// Stand-in for the push SDK's debug log.
package com.bytedance.push.util;

import android.util.Log;

public class PushLogger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
