// Stand-in for the red badge SDK's launcher-badge helper under its shrunk name: a() the instance,
// a(activity) clears the badge once the app is in front.
package com.ss.android.newmedia.redbadge;

import android.app.Activity;

public class d {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public void a(Activity activity) {
        RedBadgerManager.inst().removeCount(activity);
    }
}
