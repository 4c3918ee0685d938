/*
 * Static logging helpers that forward each call to the logger from StorgeContext.getLogger(), and
 * drop the message when that returns null, as before an adapter that supplies one is registered.
 */
package com.zalneren.base;

public class Logger {

    public static void e(String tag, String message, Throwable throwable) {
        if (StorgeContext.getLogger() != null) {
            StorgeContext.getLogger().e(tag, message, throwable);
        }
    }

    public static void d(String tag, String message) {
        if (StorgeContext.getLogger() != null) {
            StorgeContext.getLogger().d(tag, message);
        }
    }

    public static void i(String tag, String msg) {
        if (StorgeContext.getLogger() != null) {
            StorgeContext.getLogger().i(tag, msg);
        }
    }
}
