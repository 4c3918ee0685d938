// Stand-in for ByteDance's Fresco addition (short name as called) that holds the image pipeline's
// global decode preference: a(preference) sets it, b is the one the app picks.
package com.facebook.imagepipeline.common;

public final class b {
    public static final b b = new b();
    private static b current;

    private b() {
    }

    public static void a(b preference) {
        current = preference;
    }
}
