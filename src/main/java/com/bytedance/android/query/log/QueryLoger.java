/*
 * Static logging front that forwards each call to one replaceable Logger kept in a static field.
 * Until setLog installs a Logger, or after it is set back to null, every call is dropped without
 * error. The base Logger does nothing, so a subclass overrides only the levels it wants.
 * AndroidLooger sends every level to android.util.Log.
 */
package com.bytedance.android.query.log;

public final class QueryLoger {

    /**
     * One sink for all callers in the process, swapped wholesale by setLog.
     */
    private static Logger logger;


    /**
     * Replaces the current sink; passing null turns logging off.
     */
    public static void setLog(Logger log) {
        logger = log;
    }

    /**
     * The null check lets callers log before any setup without crashing; the same guard repeats in
     * every level below.
     */
    public static void d(String tag, String msg) {
        if (logger != null) {
            logger.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logger != null) {
            logger.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logger != null) {
            logger.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (logger != null) {
            logger.w(tag, msg, tr);
        }
    }

    public static void w(String tag, Throwable tr) {
        if (logger != null) {
            logger.w(tag, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (logger != null) {
            logger.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (logger != null) {
            logger.e(tag, msg, tr);
        }
    }

    public static void e(String tag, Throwable tr) {
        if (logger != null) {
            logger.e(tag, tr);
        }
    }

    /**
     * No-op sink: every method is empty, so installing it mutes logging and a subclass can
     * override single levels.
     */
    public static class Logger {

        public void d(String tag, String msg) {

        }

        public void i(String tag, String msg) {

        }

        public void w(String tag, String msg) {

        }

        public void w(String tag, String msg, Throwable tr) {

        }

        public void w(String tag, Throwable tr) {

        }

        public void e(String tag, String msg) {

        }

        public void e(String tag, String msg, Throwable tr) {

        }

        public void e(String tag, Throwable tr) {

        }
    }


    /**
     * Calls the empty base method first, then writes the same arguments to android.util.Log.
     */
    public static class AndroidLooger extends Logger {
        @Override
        public void d(String tag, String msg) {
            super.d(tag, msg);
            android.util.Log.d(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            super.i(tag, msg);
            android.util.Log.i(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            super.w(tag, msg);
            android.util.Log.w(tag, msg);
        }

        @Override
        public void w(String tag, String msg, Throwable tr) {
            super.w(tag, msg, tr);
            android.util.Log.w(tag, msg, tr);
        }

        @Override
        public void w(String tag, Throwable tr) {
            super.w(tag, tr);
            android.util.Log.w(tag, tr);
        }

        @Override
        public void e(String tag, String msg) {
            super.e(tag, msg);
            android.util.Log.e(tag, msg);
        }

        @Override
        public void e(String tag, String msg, Throwable tr) {
            super.e(tag, msg, tr);
            android.util.Log.e(tag, msg, tr);
        }

        @Override
        public void e(String tag, Throwable tr) {
            super.e(tag, tr);
            // Goes through the three-argument overload with an empty message, so android.util.Log
            // is reached from there, and a further subclass overriding that overload also sees
            // this call.
            e(tag, "", tr);
        }
    }
}
