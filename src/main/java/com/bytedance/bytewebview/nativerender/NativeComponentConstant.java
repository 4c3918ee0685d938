/*
 * Holds string constants for the native component feature. The nested Command class gathers the
 * command names for video events: play, pause, end, progress updates, errors, resume, fullscreen
 * changes, and the start and end of seeking.
 */
package com.bytedance.bytewebview.nativerender;

/**
 * Native Component 相关常量定义。
 */
public class NativeComponentConstant {

  public static final String TAG_PREFIX = "";

  /**
   * Native Component 相关指令定义。
   */
  @SuppressWarnings("WeakerAccess")
  public static class Command {

    /**
     * 视频开始。
     */
    public static final String ON_VIDEO_PLAY = "play";

    /**
     * 视频暂停。
     */
    public static final String ON_VIDEO_PAUSE = "pause";

    /**
     * 视频播放结束。
     */
    public static final String ON_VIDEO_ENDED = "ended";

    /**
     * 视频播放进度更新。
     */
    public static final String ON_VIDEO_TIMEUPDATE = "onVideoTimeUpdate";

    /**
     * 视频播放出错。
     */
    public static final String ON_VIDEO_ERROR = "error";

    public static final String ON_VIDEO_RESUMED = "resumed";

    /**
     * 进入和退出全屏。
     */
    public static final String ON_VIDEO_FULLSCREEN_CHANGE = "fullscreenchange";

    /**
     * 开始拖拽视频条调整播放进度。
     */
    public static final String ON_START_SEEK = "seeking";

    /**
     * 拖拽视频条调整播放进度结束。
     */
    public static final String ON_END_SEEK = "seeked";
  }
}
