// Stand-in for the red badge SDK's manager: the badge count of the launcher icon (no launcher to
// draw it on here); removeCount clears it.
package com.ss.android.newmedia.redbadge;

import android.content.Context;

public class RedBadgerManager {
    private static final RedBadgerManager INSTANCE = new RedBadgerManager();
    private boolean enabled;
    private int count;

    public static RedBadgerManager inst() {
        return INSTANCE;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void applyCount(Context context, int count) {
        if (enabled) {
            this.count = count;
        }
    }

    public synchronized void removeCount(Context context) {
        count = 0;
    }

    public synchronized int getCount() {
        return count;
    }
}
