/*
 * Shared video constants: detail-entry and guide states, auto-play network modes, resolution
 * labels and a log tag.
 */
package com.ss.android.video.api.player;

/**
 * 一些公共的视频相关的Constants
 */
public class VideoConstants {
    public static final int NO_ENTER_VIDEO_DETAIL = 0;
    public static final int HAS_SHOW_VIDEO_GUIDE = 1;
    public static final int ENTER_VIDEO_DETAIL = 2;
    // 自动播放模式
    public static final int VIDEO_AUTO_PLAY_MODEL_3G_WIFI = 0;
    /**
     * Together with the 3G_WIFI constant above, the modes are the distinct values 0, 1 and 2, so a
     * single int can store the setting.
     */
    public static final int VIDEO_AUTO_PLAY_MODEL_WIFI = 1;
    public static final int VIDEO_AUTO_PLAY_MODEL_CLOSE = 2;

    // 分辨率定义
    public static final String DEFINITION_360P = "360p";
    public static final String DEFINITION_480P = "480p";
    public static final String DEFINITION_720P = "720p";
    public static final String DEFINITION_1080P = "1080p";

    /**
     * Log tag that groups video log output.
     */
    public static final String ALOG_TAG = "VideoLog";


}
