// Stand-in for the APK channel reader: a channel is written into a signed APK's signing block; the
// app runs here from its class path with no APK, so there is no channel to read.
package com.bytedance.reader_apk;

import android.content.Context;

public class ApkChannelReader {
    public static String readChannel(Context context) {
        return null;
    }
}
