/*
 * Forwards info-level messages to android.util.Log.
 */
package com.bytedance.ad.crm.log;

import android.util.Log;

public class L {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
