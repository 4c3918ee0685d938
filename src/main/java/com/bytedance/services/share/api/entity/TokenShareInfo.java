/*
 * Holds the data for a token share: group id, token type, share URL, the texts for creating the
 * token, and the three dialog events. In this code it is filled by ShareModel.setTokenShareInfo.
 * The string constants are event names and are not referenced inside this class.
 */
package com.bytedance.services.share.api.entity;

import org.json.JSONObject;

//A model class for token Share
public class TokenShareInfo {

    public static final String EVENT_SHARE_LINK_SHOW = "share_link_show";
    public static final String EVENT_SHARE_LINK_PASTE = "share_link_paste";
    public static final String EVENT_SHARE_LINK_CLOSE = "share_link_close";

    public static final String EVENT_SYS_SHARE_LINK_SHOW = "share_window_show";
    public static final String EVENT_SYS_SHARE_LINK_CONFIRM = "share_window_confirm";
    public static final String EVENT_SYS_SHARE_LINK_CLOSE = "share_window_close";

    public long mGroupId;
    public int mTokenType;

    public String shareUrl;

    public TokenShareCreateBean tokenShareCreateBean;


    public long mAid;

    public Event mTokenShareDialogShowEvent;
    public Event mTokenShareDialogPasteEvent;
    public Event mTokenShareDialogCloseEvent;

    /**
     * Pairs an event name with its JSON parameters. The constructor sets only those two fields, so
     * mValue and mExtVaoue stay 0.
     */
    public static class Event {
        public String mEventName = ""; // 事件名称
        public long mValue = 0;
        public long mExtVaoue = 0;
        public JSONObject extJon = null;

        public Event(String mEventName, JSONObject extJon) {
            this.mEventName = mEventName;
            this.extJon = extJon;
        }
    }
}
