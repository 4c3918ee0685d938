/*
 * Plain int codes 0 to 5 for tile types rather than an enum, so nothing here rejects other values.
 */
package com.ss.android.xigualive.api.data;

/**
 * 直播磁贴的类型
 */

public class LivePlayTagType {
    //西瓜直播回放
    public static final int XIGUA_PLAY = 0;
    //运营标签磁贴
    public static final int OPERATION_TAG = 1;
    //抽奖
    public static final int LOTTERY = 2;
    //直播竞猜
    public static final int QUIZ = 3;
    //直播分类
    public static final int CATEGORY_TYPE = 4;
    public static final int PURE_IMAGE = 5;
}
