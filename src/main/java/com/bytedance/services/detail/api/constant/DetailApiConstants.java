/*
 * Shared constants for the detail feature: five permission type codes, a toast display duration
 * with a bias value, and the event name used for picture detail.
 */
package com.bytedance.services.detail.api.constant;

public class DetailApiConstants {
    public final static int PERMISSION_TYPE_CONTACT_FRIEND = 1;
    public final static int PERMISSION_TYPE_CONTACT_UPDATE = 2;
    public final static int PERMISSION_TYPE_CONTACT_FOLLOW = 3;
    public final static int PERMISSION_TYPE_LOGIN_FAVOR = 4;
    public final static int PERMISSION_TYPE_LOGIN_COMMENT = 5;
    /**
     * detail中toast显示的时长
     */
    public final static int TOAST_DURATION = 1500;
    public final static int TOAST_DURATION_BIAS = 100;

    public static final String PICTURE_DETAIL_EVENT_NAME = "slide_detail";
}
