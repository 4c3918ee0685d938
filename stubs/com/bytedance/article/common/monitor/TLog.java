// Stand-in for the article SDK's tagged log: writes to the Android log.
package com.bytedance.article.common.monitor;

import android.util.Log;

public class TLog {
    /** Whether debug lines are wanted (the Android log's level for the tag "TLog"). */
    public static boolean debug() {
        return Log.isLoggable("TLog", Log.DEBUG);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, Throwable tr) {
        Log.w(tag, tr);
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, "", tr);
    }

    public static JsonFormat json() {
        return new JsonFormat();
    }

    /** Writes a JSON log line at the given Android log level (Log.WARN is 5). */
    public static void json(int level, String tag, JsonFormat format) {
        Log.println(level, tag, String.valueOf(format));
    }

    /** A JSON log line that is built key by key. */
    public static class JsonFormat {
        private final org.json.JSONObject json;

        public JsonFormat() {
            this(new org.json.JSONObject());
        }

        public JsonFormat(org.json.JSONObject json) {
            this.json = json;
        }

        public JsonFormat put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (org.json.JSONException ignored) {
            }
            return this;
        }

        /** Copies every key of the given object into this line. */
        public JsonFormat fill(org.json.JSONObject other) {
            java.util.Iterator<String> keys = other.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(key, other.opt(key));
            }
            return this;
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }
}
