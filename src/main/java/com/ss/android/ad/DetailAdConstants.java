/*
 * Integer codes for ad types shown on detail pages, plus a separate set of display subtypes.
 */
package com.ss.android.ad;

/**
 * 详情页类型
 */
public class DetailAdConstants {

    /**
     * Returned when a detail ad's type is not recognized.
     */
    public static final int DETAIL_UNKNOWN = -1;

    public static final int DETAIL_MIX_BANNER_AD = 0;

    public static final int DETAIL_PHONE_AD = 1; //电话推广广告
    public static final int DETAIL_BANNER_AD = 2; //顶部banner广告
    public static final int DETAIL_IMAGE_AD = 3; //大图广告
    public static final int DETAIL_APP_AD = 4; //应用广告
    public static final int DETAIL_MEDIA_AD = 5; //视频广告
    public static final int DETAIL_IMAGE_TITLE_BAR_AD = 6; //顶部标题栏中间位置上大图广告
    public static final int DETAIL_RECOM_IMAGE_AD = 7; //文末推荐大图
    public static final int DETAIL_FORM_AD = 8; //表单广告
    public static final int DETAIL_COUNSEL_AD = 9; //在线咨询

    /**
     * A separate numbering from the DETAIL_ codes above; values overlap, for example 1 is both
     * DETAIL_PHONE_AD and DISPLAY_SUBTYPE_SMALL, so the field being read decides the meaning.
     */
    public static final int DISPLAY_SUBTYPE_SMALL = 1; //小图模式
    public static final int DISPLAY_SUBTYPE_VIDEO = 2; //video模式
    public static final int DISPLAY_SUBTYPE_LARGE = 3; //大图模式(360轮播模式)
    public static final int DISPLAY_SUBTYPE_MULTI = 4; //多图模式
}
