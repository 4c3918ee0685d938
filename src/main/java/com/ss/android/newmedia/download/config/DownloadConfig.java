/*
 * Process-wide static switches, both false by default, for turning off the timed and boot-time
 * starters.
 */
package com.ss.android.newmedia.download.config;

public class DownloadConfig {

    /**
     * 是否关闭定时启动器
     */
    public static boolean sCloseAlarmWakeUp;

    /**
     * 是否关闭开机启动器
     */
    public static boolean sCloseBootReceiver;
}
