// Stand-in for the mini-app SDK's activity helper: no mini-app container activity exists here, so
// bringing one to the front only logs.
package com.tt.miniapp.util;

import android.app.Activity;
import android.util.Log;

public class ActivityUtil {
    public static void moveMiniAppActivityToFront(Activity activity, String appId) {
        Log.i("ActivityUtil", "move mini app to front: " + appId);
    }
}
