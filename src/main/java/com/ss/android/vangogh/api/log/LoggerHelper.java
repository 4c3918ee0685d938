/*
 * Keeps one process-wide logger: setLogger ignores null so the current logger stays in place, and
 * getLogger installs a DefaultLogger on first use when none was set.
 */
package com.ss.android.vangogh.api.log;

public class LoggerHelper {

    private static ILogger sLogger;

    public static void setLogger(ILogger logger) {
        if (logger == null) {
            return;
        }
        sLogger = logger;
    }

    public static ILogger getLogger() {
        if (sLogger == null) {
            synchronized (LoggerHelper.class) {
                if (sLogger == null) {
                    sLogger = new DefaultLogger();
                }
            }
        }
        return sLogger;
    }
}
