// Stand-in for the mPaaS framework's log facade (short name as called): a debug, b info, c warning
// and d error, each with a tag and message parts, written to android.util.Log.
package com.bytedance.mpaas.c;

import android.util.Log;

public final class a_2 {
    public static void a(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void b(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void c(String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    public static void d(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    private static String join(Object[] parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return text.toString();
    }
}
