/*
 * Static logging front end: e, w, i and d messages go through println, which prints those at or
 * above the set level. Stack traces and events are also forwarded to an optional ILog callback,
 * and the format overloads build their message with String.format before the level check.
 */
package com.bytedance.platform.async.prefetch;

import android.util.Log;

import org.json.JSONObject;

public class Logger {
    /**
     * Threshold compared by ordinal: with the default INFO, d messages are dropped and i, w and e
     * are printed, while NONE drops all four.
     */
    private static Level sLevel = Level.INFO;
    private static ILog sLogCallback;
    /**
     * Guards debug-only logging in the other classes; setLogLevel sets it only when given DEBUG
     * and leaves it unchanged for other levels.
     */
    public static boolean isDebug = false;

    enum Level {
        DEBUG, INFO, WARNING, ERROR, NONE
    }

    public static void setLogLevel(Level level) {
        sLevel = level;
        if (level == Level.DEBUG) {
            isDebug = true;
        }
    }

    public static void setLogCallback(ILog logCallback) {
        sLogCallback = logCallback;
    }

    public static void e(String tag, String message, Object... objects) {
        println(tag, String.format(message, objects), Level.ERROR);
    }

    public static void e(String tag, String message) {
        println(tag, message, Level.ERROR);
    }

    public static void w(String tag, String message, Object... objects) {
        println(tag, String.format(message, objects), Level.WARNING);
    }

    public static void w(String tag, String message) {
        println(tag, message, Level.WARNING);
    }

    public static void i(String tag, String message, Object... objects) {
        println(tag, String.format(message, objects), Level.INFO);
    }

    public static void i(String tag, String message) {
        println(tag, message, Level.INFO);
    }

    public static void d(String tag, String message, Object... objects) {
        println(tag, String.format(message, objects), Level.DEBUG);
    }

    public static void d(String tag, String message) {
        println(tag, message, Level.DEBUG);
    }

    public static void println(String tag, String msg, Level level) {
        // Example: with sLevel WARNING (ordinal 2), an INFO message (ordinal 1) is dropped and an
        // ERROR message (ordinal 3) is printed.
        if (level.ordinal() >= sLevel.ordinal()) {
            Log.i(tag, msg);
        }
    }

    static void printStackTrace(String tag, Throwable e) {
        printStackTrace(tag, e, null);
    }

    static void printStackTrace(String tag, Throwable e, String msg) {
        // Output is the optional msg line, then the throwable's message, then one line per stack
        // frame, written with Log.e whatever the level threshold.
        String message = msg == null ? "" : msg + "\n";
        message += e.getMessage() + "\n";
        message += getStackTraceString(e);
        Log.e(tag, message);
        if (sLogCallback != null) {
            sLogCallback.printStack(e);
        }
    }

    public static void onEvent(String event, JSONObject jsonObject, int sample) {
        if (sLogCallback != null) {
            sLogCallback.printEvent(event, jsonObject, sample);
        }
    }

    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        String trace = "";
        StackTraceElement[] stackTraceElements = tr.getStackTrace();
        if (stackTraceElements != null) {
            for (StackTraceElement element : stackTraceElements) {
                trace += element.toString() + "\n";
            }
        }
        return trace;
    }
}
