// Stand-in for the article SDK's start-up monitor state: the times and flags the splash, main
// and application monitors set and read while the app starts. isAppStart holds once the app's
// start time is set; isFirstStart holds when uploadAppStartTime sees a version code other than
// the last one run.
package com.bytedance.article.common.monitor;

/**
 * Static volatile fields hold start-up times and flags, so a value set on one thread is seen by
 * others; the getter-setter pairs pass values through unchecked.
 */
public class MonitorVariables {
    private static volatile long sAppAttachBaseStartTime;
    private static volatile long sAppStartTime;
    private static volatile long sApplicationEndTime;
    private static volatile long sClickSkipTime;
    private static volatile long sHotAppStartTime;
    private static volatile long sHotStartTime;
    private static volatile long sMainApplicationStartTime;
    private static volatile boolean sDelayOneSecond;
    private static volatile boolean sHasShowAD;
    private static volatile boolean sIsClickSkipToMain;
    private static volatile boolean sIsDirestToMain;
    private static volatile boolean sIsHasStartMain;
    private static volatile boolean sIsHotStart;
    private static volatile boolean sIsShowDialog;
    private static volatile boolean sIsFirstStart;

    public static long getAppAttachBaseStartTime() {
        return sAppAttachBaseStartTime;
    }

    public static void setAppAttachBaseStartTime(long value) {
        sAppAttachBaseStartTime = value;
    }

    public static long getAppStartTime() {
        return sAppStartTime;
    }

    public static void setAppStartTime(long value) {
        sAppStartTime = value;
    }

    public static long getApplicationEndTime() {
        return sApplicationEndTime;
    }

    public static void setApplicationEndTime(long value) {
        sApplicationEndTime = value;
    }

    public static long getClickSkipTime() {
        return sClickSkipTime;
    }

    public static void setClickSkipTime(long value) {
        sClickSkipTime = value;
    }

    public static long getHotAppStartTime() {
        return sHotAppStartTime;
    }

    public static void setHotAppStartTime(long value) {
        sHotAppStartTime = value;
    }

    public static long getHotStartTime() {
        return sHotStartTime;
    }

    public static void setHotStartTime(long value) {
        sHotStartTime = value;
    }

    public static long getMainApplicationStartTime() {
        return sMainApplicationStartTime;
    }

    public static void setMainApplicationStartTime(long value) {
        sMainApplicationStartTime = value;
    }

    public static boolean getDelayOneSecond() {
        return sDelayOneSecond;
    }

    public static void setDelayOneSecond(boolean value) {
        sDelayOneSecond = value;
    }

    public static boolean getHasShowAD() {
        return sHasShowAD;
    }

    public static void setHasShowAD(boolean value) {
        sHasShowAD = value;
    }

    public static boolean getIsClickSkipToMain() {
        return sIsClickSkipToMain;
    }

    public static void setIsClickSkipToMain(boolean value) {
        sIsClickSkipToMain = value;
    }

    public static boolean getIsDirestToMain() {
        return sIsDirestToMain;
    }

    public static void setIsDirestToMain(boolean value) {
        sIsDirestToMain = value;
    }

    public static boolean getIsHasStartMain() {
        return sIsHasStartMain;
    }

    public static void setIsHasStartMain(boolean value) {
        sIsHasStartMain = value;
    }

    public static boolean getIsHotStart() {
        return sIsHotStart;
    }

    public static void setIsHotStart(boolean value) {
        sIsHotStart = value;
    }

    public static boolean getIsShowDialog() {
        return sIsShowDialog;
    }

    public static void setIsShowDialog(boolean value) {
        sIsShowDialog = value;
    }

    public static boolean getIsAppStart() {
        // Derived, not stored: a start time of 0, the default before any set, reads as not
        // started.
        return sAppStartTime > 0;
    }

    public static boolean getIsFirstStart() {
        return sIsFirstStart;
    }

    /** A start of a version other than the last one run is its first start. */
    public static void uploadAppStartTime(int lastVersionCode, int versionCode) {
        // Versions 5 and 6 give true; 6 and 6 give false.
        sIsFirstStart = lastVersionCode != versionCode;
    }
}
