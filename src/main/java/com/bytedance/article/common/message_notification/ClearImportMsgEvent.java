package com.bytedance.article.common.message_notification;

/**
 * Carries a single int. This class puts no limit on its range.
 */
public class ClearImportMsgEvent {

    public int clear;

    public ClearImportMsgEvent(int clear) {
        this.clear = clear;
    }
}
