// Stand-in for the red badge SDK's per-activity foreground tracker under its shrunk name: a() when
// the activity comes to the front, b() when it leaves.
package com.ss.android.newmedia.redbadge;

import android.app.Activity;

public class c {
    private static int resumed;

    private c() {
    }

    public static c a(Activity activity) {
        return new c();
    }

    public void a() {
        synchronized (c.class) {
            resumed++;
        }
    }

    public void b() {
        synchronized (c.class) {
            resumed = Math.max(0, resumed - 1);
        }
    }

    public static synchronized boolean isForeground() {
        return resumed > 0;
    }
}
