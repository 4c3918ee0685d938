/*
 * Reporting contract for account errors. STATUS_ codes run from 0 to 12 and EVENT_ codes from 20
 * to 32, so the two ranges do not overlap.
 */
package com.bytedance.services.account.api;

public interface IAccountMonitorUtil {

    /**
     * As interface fields, these are implicitly public static final.
     */
    int STATUS_LOGOUT = 0;
    int STATUS_MSG = 1;
    int STATUS_DONGTAI = 2;
    int STATUS_SHARE = 3;
    int STATUS_FEEDBACK = 4;
    int STATUS_SOCIAL = 5;
    int STATUS_FOLLOW = 6;
    int STATUS_USERINFO = 7;
    int STATUS_MODIFY_USERINFO = 8;
    int STATUS_FEED = 9;
    int STATUS_CONTACTS = 10;
    int STATUS_ACCOUNT = 11;
    int STATUS_ALL = 12;

    int EVENT_BIND_MOBILE = 20;
    int EVENT_CHANGE_PASSWORD = 21;
    int EVENT_CHECK_NAME = 22;
    int EVENT_LOGIN_CODE = 23;
    int EVENT_LOGIN_EMAIL = 24;
    int EVENT_LOGIN_PASSWORD = 25;
    int EVENT_REFRESH_CODE = 26;
    int EVENT_REQUEST_CODE = 27;
    int EVENT_RESET_PASSWORD = 28;
    int EVENT_UPLOAD_IMAGE = 29;
    int EVENT_QUICK_LOGIN = 30;
    int EVENT_LOGIN_OTHER = 31;
    int EVENT_CHANGE_NAME = 32;

    /**
     * Both report methods take the same parameter list, an event error here and a general error
     * below.
     */
    void monitorAccountEventError(String tag, int code, String eventName, int errorCode, String errorMessage, String status);
    void monitorAccountError(String tag, int code, String eventName, int errorCode, String errorMessage, String status);
}
