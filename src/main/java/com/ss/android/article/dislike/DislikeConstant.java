/*
 * Holds int codes: follow results (error -1, show and hide unfollow 1 and 2) and the ids 0 to 7 of
 * the dislike dialog's item kinds.
 */
package com.ss.android.article.dislike;

/**
 * 常量
 */

public interface DislikeConstant {
    int FOLLOW_ERROR = -1; // 关注用户失败
    int SHOW_UNFOLLOW = 1;
    int HIDE_UNFOLLOW = 2;

    int IITEM_DISLIKE_ID = 0; //维度一：个性化不感兴趣
    int ITEM_REPORT_ID = 1; //维度二：投诉举报
    int ITEM_BLOCK_USER_ID = 2;
    int ITEM_FILTERWORD_ID = 3; //维度三：屏蔽词
    int ITEM_WHY_SHOW_AD = 4; //广告相关：广告为什么可见
    int ITEM_MAGIC_OPERATION_AD = 5; //广告相关：广告魔法
    int ITEM_UNFOLLOW_FORUM_ID = 6; //维度六：取消关注
    int ITEM_FEEDBACK_ID = 7;
}
