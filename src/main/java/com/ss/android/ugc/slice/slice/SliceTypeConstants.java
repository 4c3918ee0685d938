/*
 * Integer codes that name each slice kind a feed card can be built from. Their declaration order
 * differs from their numeric order. Together they use every value from 1 to 28 exactly once, so a
 * new kind needs a value outside that range to stay distinct.
 */
package com.ss.android.ugc.slice.slice;

public interface SliceTypeConstants {

    /**
     * 占位
     */
    int SLICE_PLACE_HOLDER = 1;

    /**
     * 顶部分割线
     */
    int SLICE_TOP_DIVIDER_UGC = 26;
    /**
     * The plain top and bottom divider codes, 2 and 3, have UGC counterparts 26 and 27 declared
     * beside them.
     */
    int SLICE_TOP_DIVIDER = 2;

    /**
     * 底部分割线
     */
    int SLICE_BOTTOM_DIVIDER_UGC = 27;
    int SLICE_BOTTOM_DIVIDER = 3;

    /**
     * 包含用户头像性别关注转发复制举报
     */
    int SLICE_USER_INFO = 4;

    /**
     * 包含标签，观看/转发/电话等信息。
     */
    int SLICE_EXTRA_INFO = 5;

    int SLICE_U12_ORIGIN_UGC_VIDEO = 21;

    int SLICE_U12_ORIGIN_COMMON_CONTENT = 22;

    /**
     * 喜欢评论 独立加上去的
     */
    int SLICE_USER_ACTION = 6;

    int SLICE_INTERACTIVE_COMMENT_DIGG = 7;

    /**
     * 包含feed标签，非默认位置展示
     */
    int SLICE_FEED_LABEL = 8;

    /**
     * 对应的是stream卡片的卡片block
     */
    int SLICE_U12_POST_CONTENT = 9;

    /**
     * 在U13生成的
     */
    int SLICE_U13_POST_CONTENT = 10;

    /**
     * 帖子附带卡片
     */
    int SLICE_POST_ATTACH_CARD = 11;

    int SLICE_PRODUCT_CARD = 12;

    /**
     * U13原文
     */
    int SLICE_U13_ORIGIIN_ARTICLE = 13;

    /**
     * U13原文状态Item
     */
    int SLICE_ORIGIN_STATUS = 14;

    int SLICE_U13_ORIGIN_POST = 15;

    int SLICE_U13_ORIGIN_UGC_VIDEO = 16;

    int SLICE_U13_ORIGIN_MICRO_APP = 17;

    int SLICE_U13_ORIGIN_COMMON_CONTENT = 18;

    int SLICE_U12_ORIGIN_ARTICLE = 19;

    int SLICE_U12_ORIGIN_POST = 20;

    /**
     * U12原帖的内嵌卡片
     */
    int ORIGIN_COMMON_INNER_LINK = 24;

    int SLICE_GECKO_HOT_BOARD = 25;

    int SLICE_FEED_HOT_LABEL = 28;

    int ORIGIN_COMMON_CONTENT_BLOCK_V1 = 23;
}
