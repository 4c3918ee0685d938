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


    public static JsonFormat json() {
        return new JsonFormat();
    }


    public static class JsonFormat {



        public JsonFormat put(String key, Object value) {
            try {
            }
            return this;
        }

            }
            return this;
        }

        @Override
        public String toString() {
        }
    }
}
