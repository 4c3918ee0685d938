/*
 * Shared constants for account networking: two HTTPS base addresses, short string source codes
 * named after the screen or list they belong to, and int codes 1 to 4 for social user actions.
 * Interface fields are implicitly public static final, so any class implementing this interface
 * can use the names unqualified.
 */
package com.ss.android.account.http;

public interface IAccountConstants {

    /**
     * Both base addresses end with a slash, so relative API paths join directly after the host.
     */
    String API_BASE_URL = "https://api.snssdk.com/";
    String IS_BASE_URL = "https://is.snssdk.com/";
    
    String SOURCE_DONGTAI_USER = "dynrec";
    /**
     * SOURCE_FEED_USER and SOURCE_FEED_U11_TOP hold the same string, so a receiver comparing
     * values cannot tell them apart.
     */
    String SOURCE_FEED_USER = "feedrec";
    String SOURCE_FEED_U11_TOP = "feedrec";
    String SOURCE_MY_FOLLOW_LIST = "myfol";
    String SOURCE_MY_FAN_LIST = "myfan";
    String SOURCE_OTHER_FOLLOW_LIST = "fol";
    String SOURCE_OTHER_FAN_LIST = "fan";
    String SOURCE_ADD_FRIEND = "add";
    /**
     * SOURCE_PROFILE_DETAIL_USER and SOURCE_PROFILE_DETAIL_COMMENT also share one value and are
     * indistinguishable once sent.
     */
    String SOURCE_PROFILE_DETAIL_USER = "com";
    String SOURCE_PROFILE_DETAIL_COMMENT = "com";
    String SOURCE_PROFILE_DONGTAI_FEED = "feeditem";
    String SOURCE_PROFILE_DONGTAI_DETAIL = "det";
    String SOURCE_PROFILE_DONGTAI_FEED_COMMENT = "feedcom";
    String SOURCE_PROFILE_DONGTAI_DETAIL_COMMENT = "detcom";
    String SOURCE_PROFILE_DONGTAI_DETAIL_DIGG_LIST = "detdig";
    String SOURCE_PROFILE_DONGTAI_FEED_DIGG_LIST = "feeddigg";
    String SOURCE_PROFILE_PGC_FAVOR_DIGG_LIST = "frpgc";
    String SOURCE_PROFILE_FEED_USER = "frfeed";
    String SOURCE_PROFILE_FEED_ESSAY_COMMENT = "godcom";
    String SOURCE_PROFILE_NOTICE_LIST = "frinf";
    String SOURCE_PROFILE_MSG_LIST = "frmess";
    String SOURCE_PROFILE_MY_FOLLOW = "frmyfol";
    String SOURCE_PROFILE_MY_FAN = "frmyfan";
    String SOURCE_PROFILE_OTHER_FOLLOW = "frfol";
    String SOURCE_PROFILE_OTHER_FAN = "frfan";
    String SOURCE_PROFILE_DONGTAI_ADD_FRIEND = "fradd";
    String SOURCE_PROFILE_DONGTAI_FEED_USER = "frdynamicrec";
    String SOURCE_PROFILE_FORUM_DETAIL = "forum_detail_comment";
    String SOURCE_PROFILE_THREAD_DETAIL = "thread_detail";
    String SOURCE_PROFILE_THREAD_DETAIL_COMMENT = "thread_detail_comment";
    String SOURCE_PROFILE_THREAD_DIGG_USER_LIST = "thread_digg_user_list";
    String SOURCE_PROFILE_THREAD_LIST_COMMENT = "thread_list_comment";
    String SOURCE_PROFILE_THREAD_GOOD_ANSWER_LIST = "thread_good_answer_list";
    String SOURCE_PROFILE_THREAD_FOLD_ANSWER_LIST = "thread_fold_answer_list";
    String SOURCE_PROFILE_THREAD_LIVE_TALK_TOP = "live_talk_top";
    String SOURCE_PROFILE_THREAD_LIVE_TALK_MID = "live_talk_mid";
    String SOURCE_PROFILE_DETAIL_RELATED_QA = "qa";
    
    /**
     * Action codes run 1 to 4 in the order follow, unfollow, block, unblock.
     */
    int SOCIAL_USER_ACTION_FOLLOW = 1;
    int SOCIAL_USER_ACTION_UNFOLLOW = 2;
    int SOCIAL_USER_ACTION_BLOCK = 3;
    int SOCIAL_USER_ACTION_UNBLOCK = 4;
    
}
