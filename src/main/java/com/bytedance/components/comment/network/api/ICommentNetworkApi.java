/*
 * Collects the comment service endpoints as string constants built from one shared prefix. The
 * prefix chooses https when the settings value commentHttpsEnable equals 1 and http for any other
 * value, then appends the host, and each endpoint adds its own path to that prefix.
 */
package com.bytedance.components.comment.network.api;

import com.bytedance.components.comment.settings.CommentSettingsManager;

public interface ICommentNetworkApi {
    String HTTP = "http";
    String HTTPS = "https";

    String API_HOST_I = "api.comments.example";
    /**
     * Interface constants are set once, when the interface is first initialized, so later changes
     * to commentHttpsEnable do not alter any of these URLs.
     */
    String API_URL_PREFIX_I = (CommentSettingsManager.instance()
            .getCommentSettingData().commentHttpsEnable == 1 ? HTTPS : HTTP)
            + "://" + API_HOST_I;

    String URL_COMMENT_LIST = API_URL_PREFIX_I + "/article/v4/tab_comments/";
    String URL_COMMENT_DETAIL = API_URL_PREFIX_I + "/2/comment/v3/detail/";
    String URL_REPLY_LIST = API_URL_PREFIX_I + "/2/comment/v4/reply_list/";
    String URL_DIGG_LIST = API_URL_PREFIX_I + "/2/comment/v1/digg_list/";

    String COMMENT_REPLY_DIGG_URL_2 = API_URL_PREFIX_I + "/2/comment/v1/digg_reply/";
    String COMMENT_DIGG_URL_2 = API_URL_PREFIX_I + "/2/data/comment_action/";
    String COMMENT_DELETE_URL_2 = API_URL_PREFIX_I + "/2/comment/v1/delete_comment/";
    String COMMENT_DELETE_OTHERS_URL = API_URL_PREFIX_I + "/ugc/comment/author_action/v2/delete/";
    String REPLY_CREATE_URL_2 = API_URL_PREFIX_I + "/2/comment/v3/create_reply/";
    String REPLY_DELETE_URL_2 = API_URL_PREFIX_I + "/2/comment/v1/delete_reply/";

    String POST_URL1 = API_URL_PREFIX_I + "/2/data/post_message/";
    String POST_URL2 = API_URL_PREFIX_I + "/2/data/v5/post_message/";
}
