// Stand-in for the mini-app SDK's resource helper: strings and pictures of the host application.
package com.bytedance.bdp.appbase.util;

import android.graphics.drawable.Drawable;

import com.tt.miniapphost.AppbrandContext;

public final class ResUtils {
    private ResUtils() {
    }

    public static String getString(int id) {
        return AppbrandContext.getInst().getApplicationContext().getString(id);
    }

    public static Drawable getDrawable(int id) {
        return AppbrandContext.getInst().getApplicationContext().getDrawable(id);
    }
}
