/*
 * Defines int codes 1 to 9 for detail page style types covering titles, comments and sub-comment
 * parts.
 */
package com.bytedance.ugc.ugcapi.model.detail;

public class DetailStyleConfigConstants {

    /**
     * TYPE_NATANT and TYPE_BACKGROUND_DETAIL both equal 1, so a check against either matches both.
     */
    public static final int TYPE_NATANT = 1;
    public static final int TYPE_BACKGROUND_DETAIL = 1;
    public static final int TYPE_VIDEO_TITLE = 2;

    public static final int TYPE_RELATED_VIDEO_TITLE = 3;

    public static final int TYPE_COMMENT = 4;
    public static final int TYPE_COMMENT_USER_NAME = 5;
    public static final int TYPE_SUB_COMMENT_CONTENT = 6;
    public static final int TYPE_SUB_COMMENT_USER_NAME = 7;
    public static final int TYPE_SUB_COMMENT_MORE = 8;
    public static final int TYPE_SUB_COMMENT_CONTAINER = 9;
}
