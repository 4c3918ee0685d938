/*
 * Integer codes for user actions on an item, such as digg, bury, repin, share channels, like and
 * dislike; each constant has a distinct value.
 */
package com.ss.android.model;

public class ActionConstants {

    public static final int ACTION_ID_DIGG = 1;
    public static final int ACTION_ID_BURY = 2;
    public static final int ACTION_ID_DOWNLOAD = 3;
    public static final int ACTION_ID_REPIN = 4;
    public static final int ACTION_ID_UNREPIN = 5;
    public static final int ACTION_ID_PLAY = 6;
    public static final int ACTION_ID_SHARE = 7;
    public static final int ACTION_ID_COMMENT = 8;
    public static final int ACTION_ID_DISLIKE = 9;
    public static final int ACTION_ID_UNDISLIKE = 10;
    public static final int ACTION_ID_SHARE_WEIXIN = 11;
    public static final int ACTION_ID_SHARE_WX_MOMENTS = 12;
    public static final int ACTION_ID_SHARE_SYSTEM = 13;
    public static final int ACTION_ID_SHARE_QQ = 15;
    public static final int ACTION_ID_SHARE_QZONE = 17;
    public static final int ACTION_ID_LIKE = 18;
    public static final int ACTION_ID_UNLIKE = 19;
    public static final int ACTION_ID_SHARE_DINGDING = 20;
    public static final int ACTION_ID_MULTIUNREPIN = 21;
    /**
     * Most undo codes sit one above their action (REPIN 4 to UNREPIN 5, LIKE 18 to UNLIKE 19), but
     * UNDIGG 22 and UNBURY 23 do not follow DIGG 1 and BURY 2, so an undo code can't be derived by
     * adding one.
     */
    public static final int ACTION_ID_UNDIGG = 22;
    public static final int ACTION_ID_UNBURY = 23;

}
