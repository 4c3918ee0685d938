// Stand-in for the hybrid-page monitor SDK's debug switch (short name as called): a(on) turns its debug logs on.
package com.bytedance.android.monitor.d;

public final class b {
    public static boolean debug;

    public static void a(boolean on) {
        debug = on;
    }
}
