/*
 * Integer codes for user-relationship actions (follow, unfollow, block, unblock, fetch user) and
 * for error results, held as static fields on one class.
 */
package com.bytedance.services.account.api.constant;

public class SpipeUserMgrConstant {

    /**
     * The action codes take the values 100 to 104, while the error codes below lie between -4 and
     * 10, so the two sets share no value.
     */
    public static final int MSG_ACTION_FOLLOW = 100;
    public static final int MSG_ACTION_UNFOLLOW = 101;
    public static final int MSG_ACTION_BLOCK = 102;
    public static final int MSG_ACTION_UNBLOCK = 103;
    public static final int MSG_FETCH_USER = 104;

    //error code
    public static int UNKNOWN_ERR = 1; // 未知错误
    /**
     * Server-side failures use negative values, while request and policy rejections use positive
     * ones.
     */
    public static int SYSTEM_ERR = -2; // 服务端系统错误
    public static int SERVICE_UNABLE_ERR = -4; // 服务不可用
    public static int PARAM_ERR = 3; // 请求参数错误
    public static int FOLLOW_FORBIDDEN = 5; // 禁止关注
    public static int USER_BANNED = 10; //用户被ban
    /**
     * The daily follow limit and the total follow limit have separate codes, 6 and 7.
     */
    public static int HIT_FOLLOW_DAILY_MAX = 6; //命中关注上限每天
    public static int HIT_FOLLOW_TOTAL_MAX = 7; //命中关注上限总数
}
