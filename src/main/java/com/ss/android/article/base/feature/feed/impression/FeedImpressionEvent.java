/*
 * Message payload for a feed impression event: its kind (pack, resume or pause, defaulting to
 * pack) and whether the recorder should be cleared.
 */
package com.ss.android.article.base.feature.feed.impression;

/**
 * feed曝光事件
 */

public class FeedImpressionEvent {

    // 曝光事件的Message增加属性，此属性标示了曝光事件的种类
    public static final int PACK_IMPRESSION = 0;
    public static final int RESUME_IMPRESSION = 1;
    public static final int PAUSE_IMPRESSION = 2;

    // 是否清理曝光记录器
    public boolean clearRecorder = false;
    // 标记此曝光事件是哪一种类
    public int impressionEventType = PACK_IMPRESSION;

}
