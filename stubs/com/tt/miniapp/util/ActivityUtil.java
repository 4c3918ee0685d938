// Stand-in for the mini-app engine's activity helper: brings a running mini app's container to the front; none runs here.
package com.tt.miniapp.util;

import android.app.Activity;

public class ActivityUtil {
    public static boolean moveMiniAppActivityToFront(Activity activity, String appId) {
        return false;
    }
}
