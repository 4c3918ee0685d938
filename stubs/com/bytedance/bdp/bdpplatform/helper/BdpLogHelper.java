// Stand-in for the mini-app SDK's log helper.
package com.bytedance.bdp.bdpplatform.helper;

import android.util.Log;

public class BdpLogHelper {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void splitI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
