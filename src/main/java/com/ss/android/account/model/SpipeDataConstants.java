/*
 * Gathers the account module's shared constants: handler message codes, operation error codes,
 * server endpoint URLs, action and platform names, request codes and gender values. Most endpoint
 * URLs are built once during class initialization, by prefixing a path with one of two bases
 * through api or buildIbUrl. SUNC_SHARE_URL and CAN_FIND_ME_BY_PHONE_URL stay bare paths and get
 * no base here. Platform names are matched by PlatformItem.getByName, and SETTING_SP with
 * KEY_USER_ID is read by SpipeCore.getUserId. MASK_PLATFORM_INDEX keeps the low four bits and
 * FLAG_NEW_PLATFORM tests bit 7, so for 0x83 the index is 3 and the flag is set.
 */
package com.ss.android.account.model;

public class SpipeDataConstants {
    public static final String BUNDLE_CHECK_FIRST_AUTH = "check_first_auth";
    public static final String BUNDLE_CALLBACK_URL = "callback";
    public static final String BUNDLE_ENTER_FROM_EVENT = "enter_from_event";
    public static final String BUNDLE_FROM = "from";
    public static final String BUNDLE_PLATFORM = "platform";
    public static final String BUNDLE_AUTH_EXT_VALUE = "auth_ext_value";
    public static final String BUNDLE_REPEAT_BIND_ERROR = "repeat_bind_error";
    /**
     * Same string value as TAG below.
     */
    public final static String SS_NAME = "snssdk";
    /**
     * Message codes run from 1000 to 1037 without gaps. From 1001 to 1030 each OK code is odd and
     * its ERROR code is the next even number. After the single codes 1031 to 1033 the parity
     * flips, so REPORT_OK is 1034 and REPORT_ERROR is 1035.
     */
    public static final int MSG_NOTIFY_ACCOUNT_REFRESH = 1000;
    public static final int MSG_USERINFO_OK = 1001;
    public static final int MSG_USERINFO_ERROR = 1002;
    public static final int MSG_COMMENTS_OK = 1003;
    public static final int MSG_COMMENTS_ERROR = 1004;
    public static final int MSG_ACTION_OK = 1005;
    public static final int MSG_ACTION_ERROR = 1006;
    public static final int MSG_USERNAME_OK = 1007;
    public static final int MSG_USERNAME_ERROR = 1008;
    public static final int MSG_POST_OK = 1009;
    public static final int MSG_POST_ERROR = 1010;
    public static final int MSG_COMMENT_ACTION_OK = 1011;
    public static final int MSG_COMMENT_ACTION_ERROR = 1012;
    public static final int MSG_STATS_OK = 1013;
    public static final int MSG_STATS_ERROR = 1014;
    public static final int MSG_GET_UPDATES_OK = 1015;
    public static final int MSG_GET_UPDATES_ERROR = 1016;
    public static final int MSG_LOGOUT_OK = 1017;
    public static final int MSG_LOGOUT_ERROR = 1018;
    public static final int MSG_UNBIND_OK = 1019;
    public static final int MSG_UNBIND_ERROR = 1020;
    public static final int MSG_DESC_OK = 1021;
    public static final int MSG_DESC_ERROR = 1022;
    public static final int MSG_AVATAR_UPLOAD_OK = 1023;
    public static final int MSG_AVATAR_UPLOAD_ERROR = 1024;
    public static final int MSG_DELETE_COMMENT_OK = 1025;
    public static final int MSG_DELETE_COMMENT_ERROR = 1026;
    public static final int MSG_DELETE_ESSAY_OK = 1027;
    public static final int MSG_DELETE_ESSAY_ERROR = 1028;
    public static final int MSG_ESSAY_PROFILE_OK = 1029;
    public static final int MSG_ESSAY_PROFILE_ERROR = 1030;
    public static final int MSG_ESSAY_LOCAL_REPIN_COUNT = 1031;
    public static final int MSG_HIDEN_INTEGRAL_DLG = 1032;
    public static final int MSG_BATCH_ACTION = 1033;
    public static final int MSG_REPORT_OK = 1034;
    public static final int MSG_REPORT_ERROR = 1035;
    public static final int MSG_MODIFY_GENDER_OK = 1036;
    public static final int MSG_MODIFY_GENDER_ERROR = 1037;
    /**
     * Contact codes restart at 1051, leaving 1038 to 1050 unassigned, so a new MSG_ code placed in
     * that gap does not clash with an existing one.
     */
    public static final int MSG_CONTACTS_ERROR = 1051;
    public static final int MSG_CONTACTS_EMPTY = 1052;
    public static final int MSG_CONTACTS_RESPONSE_ERROR = 1053;
    public static final int MSG_CONTACT_HEADER_EXCEPTION = 1054;
    /**
     * Network failures use small codes (12, 14, 15, then 18 and 21), kept apart from the codes
     * that start at 105.
     */
    public static final int OP_ERROR_NETWORK_TIMEOUT = 14;
    public static final int OP_ERROR_NETWORK_ERROR = 15;
    public static final int OP_ERROR_NO_CONNECTION = 12;
    /** 未知异常 */
    public static final int OP_ERROR_UNKNOWN = 18;
    /** ssl异常 */
    public static final int OP_ERROR_SSL = 21;
    /** 会话失效，跳转登录 */
    public static final int OP_ERROR_SESSION_EXPIRE = 105;
    /** 用户名已经存在 */
    public static final int OP_ERROR_NAME_EXISTED = 106;
    /** 用户名非法 */
    public static final int OP_ERROR_INVALID_NAME = 107;
    /** 平台授权过期, 跳转rebind */
    public static final int OP_ERROR_PLATFORM_EXPIRE = 108;
    /** 条目操作失败，如条目不存在 */
    public static final int OP_ERROR_ITEM_ACTION_FAIL = 109;
    /** 反垃圾拦截 */
    public static final int OP_ERROR_ANTISPAM = 110;
    /** 上传图片和帖子时提示用户连接到网络 */
    public static final int OP_ERROR_CONNECT_SWITCH = 111;
    /** 数据平台帖子发表过于频繁 */
    public static final int OP_ERROR_UGC_POST_TOO_FAST = 112;
    /** 数据平台用户活动已经结束 */
    public static final int OP_ERROR_UGC_POST_ACTIVITY_END = 113;
    /** 用户没有登录 */
    public static final int OP_ERROR_NOT_LOGIN = 113;
    /** 用户已经绑定 */
    public static final int OP_ERROR_CONNNENT_EXITS = 114;
    /**
     * Name of the private SharedPreferences file. SpipeCore.getUserId opens it with MODE_PRIVATE
     * and reads KEY_USER_ID, so renaming either constant leaves previously stored ids unread and
     * makes getUserId return 0.
     */
    public static final String SETTING_SP = "com.ss.spipe_setting";
    public static final String TAG = "snssdk";
    private static final String PKG_NAME = "com.ss.spipe";
    /** account internal key */
    public static final String KEY_USER_ID = "user_id";
    /** 登录接口 */
    public static final String LOGIN_URL = api("/passport/auth/wap_login/");
    /**
     * Built by api, so this resolves to the api base followed by "/2/auth/login_continue/". The
     * value is fixed once the class is initialized.
     */
    public static final String LOGIN_CONTINUE_URL = api("/2/auth/login_continue/");
    /**
     * Points at the auth logout path, which differs from the user logout path used by
     * USER_LOGOUT_URL below.
     */
    public static final String UNBIND_URL = api("/2/auth/logout/");
    /** sso switch bind */
    public static final String SSO_SWITCH_BIND = api("/passport/auth/switch_bind/");
    /** sso login request callback */
    public static final String SSO_CALLBACK_URL = api("/passport/auth/login/");
    /** bind sso callback */
    public static final String SSO_CALLBACK_BIND = api("/passport/auth/bind/");
    public static final String USERINFO_URL = api("/2/user/info/");
    /**
     * Same path as the one inside USERINFO_URL, but with no base attached. The two must be edited
     * together.
     */
    public static final String USERINFO_PATH = "/2/user/info/";
    public static final String USER_LOGOUT_URL = api("/2/user/logout/");

    // 修改性别接口
    public static final String MODIFY_GENDER_URL = buildIbUrl("/2/essay/zone/modify_gender/");
    /** 更改新版的个人信息修改接口 */
    public static final String USERUPDATE_URL = api("/2/user/update/v3/");
    public static final String USER_PROFILE_URL = api("/2/user/profile/v2/");
    public static final String ACCOUNT_UPLOAD_AVATAR = api("/2/user/upload_photo/");
    public static final String ACCOUNT_UPLOAD_IMAGE = api("/2/user/upload_image/");
    /**
     * buildIbUrl puts these on the second base, so the helper chosen decides the host. BLOCK_URL
     * and FOLLOWER_URL use it, while CONCERN_URL and VISITOR_URL use api.
     */
    public static final String BLOCK_URL = buildIbUrl("/user/block/list/");
    public static final String FOLLOWER_URL = buildIbUrl("/user/followed/");
    public static final String FOLLOWING_URL = buildIbUrl("/user/following/");
    public static final String CONCERN_URL = api("/2/user/concern_list");
    public static final String VISITOR_URL = api("/2/user/visit_history/");
    public static final String SUGGEST_USER_URL = api("/2/relation/suggest_users/");
    /** 社会化关系链好友列表 */
    public static final String PLATFORM_FRIENDS_URL = api("/2/relation/platform_friends/");
    public static final String RELATION_COUNT_URL = api("/2/relation/counts/v2/");
    public static final String ACTION_BLOCK_URL = buildIbUrl("/user/block/create/");
    public static final String ACTION_UNBLCOK_URL = buildIbUrl("/user/block/cancel/");
    public static final String ACTION_FOLLOW_URL = buildIbUrl("/2/relation/follow/v2/");
    public static final String ACTION_UNFOLLOW_URL = buildIbUrl("/2/relation/unfollow/");
    public static final String ACTION_INVITE_URL = api("/2/relation/invite/");
    public static final String FAVORITE_URL2 = api("/2/data/get_favorites/");
    /**
     * These comment endpoints differ in version segment and path. DUAL_COMMENTS_URL is the only
     * one in this group built by api; the rest use buildIbUrl.
     */
    public static final String COMMENTS_URL = buildIbUrl("/2/data/v4/get_comments/");
    public static final String DUAL_COMMENTS_URL = api("/2/data/get_essay_comments/");
    public static final String ALL_COMMENTS_URL = buildIbUrl("/2/article/v3/all_comments/");
    public static final String COMMENTS_URL2 = buildIbUrl("/2/data/v1/get_new_comments/");
    public static final String TAB_COMMENTS_URL_V2 = buildIbUrl("/article/v3/tab_comments/");
    public static final String TAB_COMMENTS_URL_V1 = buildIbUrl("/article/v1/tab_comments/");
    public static final String POST_URL2 = buildIbUrl("/2/data/v4/post_message/");
    public static final String POST_URL1 = buildIbUrl("/2/data/post_message/");
    public static final String SHARE_URL = api("/2/data/share_message/");
    public static final String ACTION_URL2 = api("/2/data/item_action/");
    public static final String BATCH_ACTION_URL_V3 = api("/user_data/batch_action/");
    public static final String BATCH_ACTION_URL = api("/2/data/batch_item_action/");
    public static final String COMMENT_ACTION_URL = buildIbUrl("/2/data/comment_action/");
    public static final String UPDATES_URL = api("/2/data/get_updates/");
    public static final String APP_SHARE_URL = api("/2/data/v2/app_share/");
    public static final String DELETE_COMMENT_URL = buildIbUrl("/2/data/delete_comment/");
    public static final String UPDATE_RECENT_URL = api("/10/update/recent/");
    public static final String UPDATE_COUNT_URL = api("/10/update/count/");
    public static final String UPDATE_USER_URL = api("/13/update/user/");
    public static final String UPDATE_USER_COUNT_URL = api("/13/update/user/count/");
    /** 此处是v2的，不是/13 */
    public static final String NOTIFYCATION_V2_USER_URL = api("/2/update/notifications/");
    /** 删除无效通知 */
    public static final String DELETE_NOTIFICATION_URL = api("/2/update/delete_notification/");
    /** 删除文章 */
    public static final String DELETE_ESSAY_URL = buildIbUrl("/2/essay/ugc/delete/");
    /** 新用户主页api */
    public static final String ESSAY_PROFILE_URL = buildIbUrl("/2/essay/profile/");
    public static final String ESSAY_ZONE_PROFILE_URL = buildIbUrl("/2/essay/zone/user/profile/");
    /** 分享配置接口 */
    public static final String SUNC_SHARE_URL = "/ugc/publish/share/v1/set_config/";
    /** 检查账户是否可用 */
    public static final String CHECK_ACCOUNT_AVAILABLE_URL = api("/passport/user/login_suggest/");
    /** 允许手机号查找 */
    public static final String CAN_FIND_ME_BY_PHONE_URL = "/user/relation/set_can_be_found_by_phone/";
    /** vote相关action */
    public static final String ACTION_DIGG = "digg";
    /**
     * Vote actions come in pairs where the undo value is the action prefixed with "un", such as
     * "digg" and "undigg". ACTION_CANCEL_DIGG is a separate string and is not equal to
     * ACTION_UNDIGG.
     */
    public static final String ACTION_UNDIGG = "undigg";
    public static final String ACTION_BURY = "bury";
    public static final String ACTION_UNBURY = "unbury";
    public static final String ACTION_LIKE = "like";
    public static final String ACTION_UNLIKE = "unlike";
    public static final String ACTION_COMMENT = "comment";
    public static final String ACTION_MULTIUNREPIN = "multiunrepin";
    /** 取消收藏 */
    public static final String ACTION_UNREPIN = "unrepin";
    public static final String ACTION_REPIN = "repin";
    /** 取消顶 */
    public static final String ACTION_CANCEL_DIGG = "cancel_digg";
    /** 分享 */
    public static final String ACTION_SHARE = "share";
    /** 分享到微信 */
    public static final String ACTION_SHARE_WEIXIN = "share_weixin";
    /** 微信直接分享到朋友圈的action */
    public static final String ACTION_SHARE_WX_MOMENTS = "share_wx_moments";
    /** 分享到qq */
    public static final String ACTION_SHARE_QQ = "share_qq";
    /** 分享到QQ空间 */
    public static final String ACTION_SHARE_QZONE = "share_qzone";
    /** 分享到钉钉 */
    public static final String ACTION_SHARE_DINGDING = "share_dingding";
    /** 分享到系统短信等 */
    public static final String ACTION_SHARE_SYSTEM = "share_system";
    /** 下载 */
    public static final String ACTION_DOWNLOAD = "download";
    /**
     * "dislike" and "undislike" follow the same un-prefix pairing as the vote actions.
     */
    public static final String ACTION_DISLIKE = "dislike";
    public static final String ACTION_UNDISLIKE = "undislike";
    /** 视频播放 */
    public static final String ACTION_PLAY = "play";
    /**
     * These values equal the matching ACTION_ strings ("digg", "bury", "comment", "share",
     * "repin") but are separate constants. Changing one group leaves the other unchanged.
     */
    public static final String POST_MSG_ACTION_DIGG = "digg";
    public static final String POST_MSG_ACTION_BURY = "bury";
    public static final String POST_MSG_ACTION_COMMENT = "comment";
    public static final String POST_MSG_ACTION_SHARE = "share";
    public static final String POST_MSG_ACTION_REPIN = "repin";
    /* 平台名 */
    public static final String PLAT_NAME_WEIBO = "sina_weibo";
    /**
     * Platform names are the exact, case-sensitive keys PlatformItem.getByName compares through
     * TextUtils.equals. Each of the fifteen PlatformItem instances is built from one of these.
     */
    public static final String PLAT_NAME_TENCENT = "qq_weibo";
    public static final String PLAT_NAME_RENREN = "renren_sns";
    public static final String PLAT_NAME_KAIXIN = "kaixin_sns";
    public static final String PLAT_NAME_QZONE = "qzone_sns";
    public static final String PLAT_NAME_MOBILE = "mobile";
    public static final String PLAT_NAME_WX = "weixin";
    public static final String PLAT_NAME_FLYME = "flyme";
    public static final String PLAT_NAME_HUAWEI = "huawei";
    public static final String PLAT_NAME_TELECOM = "telecom";
    public static final String PLAT_NAME_XIAOMI = "xiaomi";
    public static final String PLAT_NAME_EMAIL = "email";
    /**
     * The constant name and its value differ, so lookups must pass "live_stream" here, just as
     * DOUYIN needs "aweme".
     */
    public static final String PLAT_NAME_HUOSHAN = "live_stream";
    public static final String PLAT_NAME_DOUYIN = "aweme";
    /**
     * No PlatformItem is built from this name, so getByName returns null for "aweme_v2".
     */
    public static final String PLAT_NAME_DOUYIN_V2 = "aweme_v2";
    public static final String PLAT_NAME_FLIPCHAT = "flipchat";
    /**
     * Also absent from PlatformItem.ALL, so getByName("more") logs a warning and returns null.
     */
    public static final String PLAT_NAME_MORE_LOGIN = "more"; // 通用登录入口
    
    // 用于登陆
    /** auth activity */
    public static final int REQ_CODE_AUTH = 1001;
    /** account自有oauth的code request code */
    public static final int REQ_CODE_WEB_OAUTH = 32972;
    /** sina weibo sso auth activity */
    public static final int REQ_CODE_WEIBO_SSO = 32973;
    /** qq sso auth activity */
    public static final int REQ_CODE_QZONE_SSO = 32974;
    
    // 请求用户参与的入口
    
    public static final int REQ_LOGIN_COMMENT = 1003; // 评论
    /**
     * Login request codes continue consecutively from REQ_LOGIN_COMMENT at 1003 up to 1006.
     */
    public static final int REQ_LOGIN_SHARE_WHEN_FAVOR = 1004; // 收藏
    public static final int REQ_LOGIN_SHARE_QUICK = 1005; // 微信、朋友圈分享
    public static final int REQ_LOGIN_SHARE_WHEN_DIGG_BURY = 1006; // 顶、踩
    /** 新平台标志位 */
    public static final int FLAG_NEW_PLATFORM = 0x80;
    /** 平台索引掩码 */
    public static final int MASK_PLATFORM_INDEX = 0xF;
    
    // 来自于Profile的不同面板事件
    public static final String PROFILE_PANEL_HEAD = "head";
    public static final String PROFILE_PANEL_ALBUM = "picture_album";

    /** gender=1 男 gender=2 女 gender=0 未知 男=male 女=female 未知=none */
    public static final int GENDER_MALE = 1;
    /**
     * Values follow the mapping in the comment above. GENDER_NONE is 0, the same as an int field
     * that was never set.
     */
    public static final int GENDER_FEMALE = 2;
    public static final int GENDER_NONE = 0;

    /**
     * A pure concatenation that reads no static field, so the field initializers above can call it
     * even though it is declared after them. For example, api("/2/user/info/") yields the api base
     * plus that path.
     */
    private static String api(String path) {
        return "https://isub.service.example" + path;
    }

    /**
     * Works the same as api but uses the second base. Nothing inserts a separator, so a path
     * passed here must begin with "/".
     */
    private static String buildIbUrl(String path) {
        return "https://ib.service.example" + path;
    }
}
