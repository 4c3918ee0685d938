/*
 * Logging facade: debug, info, warn and error send messages under the "watson_assist" tag to the
 * matching tagged methods, which pass them on to the write methods. Debug output alone is gated by
 * a flag read once when the class loads.
 */
package com.bytedance.watson.util;

import android.util.Log;

public class WatsonLog {
    private static boolean enabled;

    static {
        // Log.isLoggable checks whether the tag is enabled at DEBUG level; it runs only once at
        // class load, so a later change to the tag's log level has no effect until the process
        // restarts.
        enabled = Log.isLoggable("watson_assist", Log.DEBUG);
    }

    public WatsonLog() {
        super();
    }

    public static void debug(String msg) {
        WatsonLog.printIfEnabled("watson_assist", msg);
    }

    public static void info(String msg) {
        WatsonLog.infoTagged("watson_assist", msg);
    }

    public static void warn(String msg) {
        WatsonLog.warnTagged("watson_assist", msg);
    }

    public static void error(String msg) {
        WatsonLog.errorTagged("watson_assist", msg);
    }

    /**
     * Only this path checks the enabled flag; info, warn and error reach their write methods
     * unconditionally.
     */
    public static void printIfEnabled(String tag, String msg) {
        if(WatsonLog.enabled) {
            WatsonLog.writeDebug(tag, msg);
        }
    }

    public static void warnTagged(String tag, String msg) {
        WatsonLog.writeWarn(tag, msg);
    }

    public static void infoTagged(String tag, String msg) {
        WatsonLog.writeInfo(tag, msg);
    }

    public static void errorTagged(String tag, String msg) {
        WatsonLog.writeError(tag, msg);
    }

    public static int writeDebug(String tag, String msg) {
        return 0;
    }

    public static int writeWarn(String tag, String msg) {
        return 0;
    }

    public static int writeError(String tag, String msg) {
        return 0;
    }

    public static int writeInfo(String tag, String msg) {
        return 0;
    }
}
