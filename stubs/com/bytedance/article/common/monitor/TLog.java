// Stand-in for the article SDK's tagged log: writes to the Android log.
package com.bytedance.article.common.monitor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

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

    public static void w(String tag, JsonFormat msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static JsonFormat json() {
        return new JsonFormat();
    }

    /** Writes a JSON log line at the given Android log level (Log.WARN is 5). */
    public static void json(int level, String tag, JsonFormat format) {
        Log.println(level, tag, String.valueOf(format));
    }

    /** A log line built as JSON: put and fill add keys, build gives the object. */
    public static class JsonFormat {
        private final JSONObject mJson;

        public JsonFormat() {
            this(new JSONObject());
        }

        /** A line that writes into the given object. */
        public JsonFormat(JSONObject json) {
            mJson = json;
        }

        public JsonFormat put(String key, Object value) {
            try {
                mJson.put(key, value);
            } catch (JSONException ignored) {
                // a key that JSON refuses is left out
            }
            return this;
        }

        public JsonFormat fill(JsonFormat other) {
            return fill(other == null ? null : other.mJson);
        }

        public JsonFormat fill(JSONObject other) {
            if (other != null) {
                for (Iterator<String> keys = other.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    put(key, other.opt(key));
                }
            }
            return this;
        }

        public JSONObject build() {
            return mJson;
        }

        @Override
        public String toString() {
            return mJson.toString();
        }
    }
}
