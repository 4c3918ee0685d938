/*
 * Shared keys, scheme strings and codes for the auth flow, grouped into nested interfaces for
 * request origin, auth type and state; every field is implicitly public static final, so each
 * value is a compile-time constant copied into callers.
 */
package com.tordato.oauth.sdk.flipchat.open.api;

public interface FlipChatConstants {
    String FLIP_AUTH_TYPE = "request_auth_type";
    String REQUEST_AUTH_FROM = "flipchat_auth_request_from";
    String REQUEST_AUTH_H5_PARAMS = "flipchat_auth_h5_params";
    String FINISH_SCHEMA = "bytedance://rloadingfinished";
    String CONFIG_SP_NAME = "flipchat_open_config";
    String REDIRECT_URL = "flipchat://open_redirect";
    String SUCCESS_MESSAGE = "success";
    String BUNDLE_TO_BIND = "tobind";
    int UN_KNOW_ERR = -1;

    interface RequestFrom {
        String IM = "im";
        String SETTING = "setting";
        String SHARE = "share";
        String COMMON = "common";
    }

    interface AuthType {
        int AUTH_TYPE_LOGIN = 1;
        int AUTH_TYPE_BIND = 2;
        int AUTH_TYPE_UPDATE = 3;
    }

    String SCOPE_USER_INFO = "user_info";
    String SCOPE_RELATIONS = "friend_relation";
    String SCOPE_MESSAGE = "message";
    /**
     * Concatenation of constants gives "user_info,friend_relation,message", comma-separated with
     * no spaces.
     */
    String SCOPES = SCOPE_USER_INFO + "," + SCOPE_RELATIONS + "," + SCOPE_MESSAGE;

    interface State {
        int LOGIN = 1;
    }
}
