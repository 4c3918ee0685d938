// Stand-in for the red badge SDK's push life adapter under its shrunk name: starts and stops the
// badge with the push SDK.
package com.ss.android.newmedia.redbadge;

import android.content.Context;

public class f implements com.ss.android.message.c {
    @Override
    public void a(Context context) {
        RedBadgerManager.inst().setEnabled(true);
    }

    @Override
    public void b(Context context) {
        RedBadgerManager.inst().setEnabled(false);
    }
}
