/*
 * Tracks whether the screen is off from system broadcasts. A screen-off broadcast sets a shared
 * static flag and a user-present broadcast clears it. isScreenOff reads that flag from any caller.
 */
package com.bytedance.ad.boradcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.logging.LogFacade;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    /**
     * Volatile so that readers on other threads see the latest value written by onReceive; it
     * starts false.
     */
    private static volatile boolean screenOff;
    public static ChangeQuickRedirect patchRedirect;


    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 444).isSupported) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOff = true;
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            screenOff = false;
        }
        // Every received action is logged, including actions that change nothing.
        LogFacade.logInfo("ContentValues", new Object[]{"onReceive: present" + action});
    }

    public static boolean isScreenOff() {
        return screenOff;
    }
}
