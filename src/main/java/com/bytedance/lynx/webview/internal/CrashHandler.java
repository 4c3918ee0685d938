/*
 * Counts reported crashes in SdkSharedPrefs within a 24-hour window and saves a disabled status
 * when too many pile up; it also forwards debug text to the single registered listener.
 */
package com.bytedance.lynx.webview.internal;

import android.text.TextUtils;

import com.bytedance.lynx.webview.glue.EventType;
import com.bytedance.lynx.webview.util.FileUtils;
import com.bytedance.lynx.webview.util.Log;

public class CrashHandler {

    // 24 hours
    static final long CRASH_MAX_TIME_INTERVAL = 86400000L;
    private static final int CRASH_MAX_NUMBER = 20;
    private static final String SYSTEM_MD5 = "0000000000";

    private static DebugInfoListener sDebugInfoListener;

    public static void registerDebugInfoListener(DebugInfoListener listener) {
        sDebugInfoListener = listener;
    }

    public static void notifyCrash() {
        TTWebContext context = TTWebContext.getInstance();
        SdkSharedPrefs sdkSharedPrefs = context.getSdkSharedPrefs();
        int crashNumber = sdkSharedPrefs.getCrashNumber();
        long currentTimeMillis = System.currentTimeMillis();
        // On the first crash of a window the start time is saved before it is read back below, so
        // the window starts now.
        if (crashNumber == 0) {
            sdkSharedPrefs.saveFirstCrashTime(currentTimeMillis);
        }
        // Worked case: calls 1 to 20 inside one window store counts 1 to 20; the 21st reads 20, so
        // it resets the count, saves the disabled status, deletes unused directories and reports
        // CRASH_TOO_MANNY. A crash 24 hours or more after the window start begins a new window
        // with count 1 instead.
        long firstCrashTime = sdkSharedPrefs.getFirstCrashTime();
        Log.i("addCrashNumber :" + crashNumber + ",currentTime:" + currentTimeMillis +
                ",firstCrashTime:" + firstCrashTime);
        // 24 hours 内有多次crash, 关闭
        if (crashNumber >= CRASH_MAX_NUMBER &&
                currentTimeMillis - firstCrashTime < CRASH_MAX_TIME_INTERVAL) {
            sdkSharedPrefs.saveCrashNumber(0);
            sdkSharedPrefs.saveEnableStatus(false);
            FileUtils.deleteUselessMD5DirsWithFilter(null);
            EventStatistics.sendCategoryEvent(EventType.CRASH_TOO_MANNY, null);
        } else if (currentTimeMillis - firstCrashTime >= CRASH_MAX_TIME_INTERVAL) {
            sdkSharedPrefs.saveCrashNumber(1);
            sdkSharedPrefs.saveFirstCrashTime(currentTimeMillis);
        } else {
            sdkSharedPrefs.saveCrashNumber(++crashNumber);
        }
    }


    public static void sendDebugInfo(String debugInfo) {
        // Empty text and a missing listener both skip delivery; text that is delivered gets a
        // fixed prefix.
        if (sDebugInfoListener != null && !TextUtils.isEmpty(debugInfo)) {
            Log.d(debugInfo);
            sDebugInfoListener.onReceiveDebugInfo("TT_WEBVIEW" + debugInfo);
        }
    }
}
