/*
 * Integer codes for two ad source types, numbered 0 and 1.
 */
package com.ss.android.newmedia.helper;

public class AdUtilConstant {

    /**
     * url广告
     */
    public static final int TYPE_AD_ULR = 0;
    /**
     * 央视频
     */
    public static final int TYPE_CNTV = 1;
}
