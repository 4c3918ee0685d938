// Stand-in for the fast QR code scanner SDK's log: to the Android log.
package com.ss.android.lark.fastqrcode;

import android.util.Log;

public class FastQrLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
