/*
 * Defines the string codes that identify home-page tip kinds and an immutable TipConfig value
 * holding one tip's location, text, duration, content code, show condition and event callback.
 * Both isUnreadMsg and TipConfig.isUnreadMsgTip compare a code against UNREAD_MESSAGE. The static
 * helper takes a bare code, while the instance method reads the config's own contentId.
 */
package com.bytedance.services.homepage.tips;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TipConfigs {

    /**
     * SOURCE retention drops this annotation at compile time, and it declares no members, so it
     * has no presence at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TipType {
    }

    public static final String MEDIA_SEND_WEIBO = "1";
    public static final String RED_PACKAGE_VIDEO_UPLOAD = "2";
    public static final String PRIVATE_LETTER_IS_HERE = "4";
    // 未读消息
    public static final String UNREAD_MESSAGE = "5";
    public static final String MINE_MOVE_LOCATION = "7";
    public static final String VIDEO_IS_HERE = "8";
    public static final String TIKTOK_TIPS = "12";
    public static final String MINE_DOWNLOAD_TIP = "13";
    public static final String TIKTOK_TOP_PUBLISHER = "14";
    public static final String MEDIA_SEND_WEIBO_NEW = "15";
    public static final String FORCE_INSERT_FOLLOW_CHANNEL = "16";
    public static final String DIAMOND_NEW_CARD_TIP = "18";
    public static final String COMMONLY_TAB_TIPS = "19";
    public static final String LOCAL_KOL_ENTRANCE = "20";
    public static final String INSERT_SHORT_VIDEO_CHANNEL = "21";
    public static final String CINEMA_TAB_ENTRANCE = "22";

    /**
     * Calls equals on the constant rather than on the argument, so a null tipType returns false
     * instead of throwing; for example "5" gives true and "05" gives false.
     */
    public static boolean isUnreadMsg(String tipType) {
        return UNREAD_MESSAGE.equals(tipType);
    }

    public static class TipConfig {

        public final String location;

        public final String text;

        public final int duration;

        public final String contentId; // 和UNREAD_MESSAGE等意义一致

        public final TipCondition showCondition;

        public final TipEventCallback eventCallback;


        public TipConfig(String location, String text, int duration, String contentId, TipCondition showCondition, TipEventCallback eventCallback) {
            this.location = location;
            this.text = text;
            this.duration = duration;
            this.contentId = contentId;
            this.showCondition = showCondition;
            this.eventCallback = eventCallback;
        }

        public boolean isUnreadMsgTip() {
            return UNREAD_MESSAGE.equals(contentId);
        }
    }

}
