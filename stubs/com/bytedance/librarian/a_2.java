// Stand-in for the native-library loader (short name as called): a(context, version, monitor) sets it
// up, a(name) loads a native library through System.loadLibrary.
package com.bytedance.librarian;

import android.content.Context;

public final class a_2 {
    private static Context appContext;
    private static String appVersion;

    public static void a(Context context, String version, Object monitor) {
        appContext = context;
        appVersion = version;
    }

    public static void a(String name) {
        System.loadLibrary(name);
    }
}
