/*
 * Defines the top bar share position and the numeric report source codes, with one code for each
 * kind of shared content.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

public class ShareConstants {
    public static final String SHARE_POSITION_TOP_BAR = "detail_top_bar";

    // Share source
    public static final int REPORT_SOURCE_WEITOUTIAO = 201;
    /**
     * The codes run consecutively from 201 to 214, each one higher than the one before. The next
     * unused value in this sequence is 215.
     */
    public static final int REPORT_SOURCE_QUESTION = 202;
    public static final int REPORT_SOURCE_ANSWER = 203;
    public static final int REPORT_SOURCE_COMMENT = 204;
    public static final int REPORT_SOURCE_USER = 205;
    public static final int REPORT_SOURCE_ARTICLE = 206;
    public static final int REPORT_SOURCE_VIDEO = 207;
    public static final int REPORT_SOURCE_SHORT_VIDEO = 208;
    public static final int REPORT_SOURCE_ALBUM = 209;
    public static final int REPORT_SOURCE_PAID_ARTICLE = 210;
    public static final int REPORT_SOURCE_PAID_VIDEO = 211;
    public static final int REPORT_SOURCE_AUDIO = 212;
    public static final int REPORT_SOURCE_PAID_AUDIO = 213;
    public static final int REPORT_SOURCE_PROFILE = 214;
}
