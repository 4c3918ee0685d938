/*
 * Holds string constants used as tracking event names, parameter keys and parameter values for
 * login, registration, phone binding and password recovery; it has no behaviour. Several values
 * repeat under different names, so matching by value cannot tell those constants apart.
 */
package com.ss.android.account.utils;

/**
 * Every field is a public static final String with a literal value, so each is a compile-time
 * constant inlined into callers, and changing a value needs those callers rebuilt.
 */
public class TraceEvent {
    /**
     * Identifiers for login sources and accounts, grouped by blank lines.
     */
    public static final String QUICK = "quick";
    public static final String MOBILE = "mobile";
    public static final String FLIPCHAT = "flipchat";
    public static final String DOUYIN = "douyin";
    /**
     * The field name and its value differ; search for "hotsoon" to find the related
     * PARAMS_KEY_HOSOON_* keys.
     */
    public static final String HUOSHAN = "hotsoon";

    public static final String FLYME = "flyme";
    public static final String HUAWEI = "huawei";
    public static final String XIAOMI = "xiaomi";
    /**
     * "one_step" also begins the values of ONE_STEP_SHOW and ONE_STEP_LOGIN below.
     */
    public static final String ONE_STEP = "one_step";

    /**
     * Third-party account identifiers.
     */
    public static final String WEIXIN = "weixin";
    public static final String QQ = "qq";
    public static final String SINAWEIBO = "sinaweibo";
    public static final String RENREN = "renren";
    public static final String QQWEIBO = "qqweibo";
    public static final String TELECOM = "telecom";

    //登入view
    public static final String LOGIN_QUICK_CLICK = "login_quick_click";
    /**
     * Show, close and success events that follow the quick login click event.
     */
    public static final String LOGIN_QUICK_SHOW = "login_quick_show";
    public static final String LOGIN_QUICK_CLOSE = "login_quick_close";
    public static final String LOGIN_QUICK_SUCCESS = "login_quick_success";

    /**
     * Events for the login entry on the mine tab.
     */
    public static final String LOGIN_MINE_TAB_CLICK = "login_mine_tab_click";
    public static final String LOGIN_MINE_TAB_SHOW = "login_mine_tab_show";
    public static final String LOGIN_MINE_TAB_SUCCESS = "login_mine_tab_success";
    public static final String LOGIN_FROM_MINE = "login_from_mine";

    public static final String LOGIN_ONE_STEP = "login_one_step";

    // 手机登入
    public static final String LOGIN_MOBILE_CLICK = "login_mobile_click";
    /**
     * Mobile login events.
     */
    public static final String LOGIN_MOBILE_SHOW = "login_mobile_show";
    public static final String LOGIN_MOBILE_CLOSE = "login_mobile_close";
    public static final String LOGIN_MOBILE_SUCCESS = "login_mobile_success";

    // 一键登入
    public static final String LOGIN_FAST_SHOW = "login_fast_show";
    /**
     * One-click login events; this group has no close event.
     */
    public static final String LOGIN_FAST_CLICK = "login_fast_click";
    public static final String LOGIN_FAST_SUCCESS = "login_fast_success";

    /**
     * Email login events, including a dedicated fail event.
     */
    public static final String LOGIN_EMAIL_SHOW = "login_email_show";
    public static final String LOGIN_EMAIL_CLOSE = "login_email_close";
    public static final String LOGIN_CANCEL_REGISTER_SHOW = "login_cancel_register_show";
    public static final String LOGIN_CANCEL_REGISTER_CLICK = "login_cancel_register_click";

    public static final String LOGIN_EMAIL = "login_email";
    public static final String LOGIN_EMAIL_CLICK = "login_email_click";

    public static final String LOGIN_EMAIL_SUCCESS = "login_email_success";

    public static final String LOGIN_EMAIL_FAIL = "login_email_fail";

    /**
     * Password login events; LOGIN_PASSWORD_SUCCESS below completes the set.
     */
    public static final String LOGIN_PASSWORD_CLICK = "login_password_click";

    public static final String LOGIN_PASSWORD_SHOW = "login_password_show";
    public static final String LOGIN_PASSWORD_CLOSE = "login_password_close";

    //密码登入成功
    public static final String LOGIN_PASSWORD_SUCCESS = "login_password_success";

    public static final String PASSWORD_DIALOG_SHOW = "password_dialog_show";


    // 注册手机号
    public static final String LOGIN_MOBILE_REGISTER_CLICK = "login_mobile_register_click";
    /**
     * Mobile registration click and success events.
     */
    public static final String LOGIN_MOBILE_REGISTER_SUCCESS = "login_mobile_register_success";

    public static final String LOGIN_PRIVACY_CLICK = "login_privacy_click";
    public static final String LOGIN_PROFILE_SETTINGS_SHOW = "login_profile_settings_show";
    public static final String LOGIN_PROFILE_SETTINGS_CLICK = "login_profile_settings_click";

    /**
     * Key for an action type; the four constants after it are short action words.
     */
    public static final String PARAMS_KEY_ACTION_TYPE = "action_type";
    public static final String SKIP = "skip";
    public static final String CANCEL = "cancel";
    public static final String CONTINUE = "continue";
    public static final String CONFIRM = "confirm";

    // event一级参数
    public static final String PARAMS_KEY_SOURCE = "source";
    /**
     * Top-level parameter key, alongside PARAMS_KEY_SOURCE above.
     */
    public static final String PARAMS_KEY_RESULT = "result";
    // 第三方登入
    public static final String OTHER_METHOD_LOGIN = "other_method_login";

    /**
     * Despite the PARAMS_KEY prefix, these four hold event-style show and login names.
     */
    public static final String PARAMS_KEY_DOUYIN_LOGIN_SHOW = "douyin_login_show";
    public static final String PARAMS_KEY_DOUYIN_LOGIN = "douyin_login";

    public static final String PARAMS_KEY_HOSOON_LOGIN_SHOW = "hotsoon_login_show";
    public static final String PARAMS_KEY_HOSOON_LOGIN = "hotsoon_login";

    public static final String PARAMS_KEY_PLATFORM = "platform";
    // event二级参数
    public static final String SUCCESS = "success";
    /**
     * Result words, then the type key with its login, register and phone_bind words.
     */
    public static final String FAILURE = "failure";
    public static final String ABANDON = "abandon";
    public static final String PARAMS_KEY_TYPE = "type";
    public static final String LOGIN = "login";
    public static final String REGISTER = "register";
    public static final String PHONE_BIND = "phone_bind";

    /**
     * Show events for the phone-binding conflict, verify, used and cancel screens; the click
     * events below cover all of these except verify.
     */
    public static final String BIND_PHONE_CONFLICT_SHOW = "bind_phone_conflict_show";
    public static final String BIND_PHONE_VERIFY_SHOW = "bind_phone_verify_show";
    public static final String BIND_PHONE_USED_SHOW = "bind_phone_used_show";
    public static final String BIND_PHONE_CANCEL_SHOW = "bind_phone_cancel_show";

    public static final String BIND_PHONE_CONFLICT_CLICK = "bind_phone_conflict_click";
    public static final String BIND_PHONE_USED_CLICK = "bind_phone_used_click";
    public static final String BIND_PHONE_CANCEL_CLICK = "bind_phone_cancel_click";

    /**
     * String 跳转进来的场景
     */
    public static final String PARAMS_KEY_SCENE = "scene";
    // 参数
    public static final String ONE_STEP_SHOW = "one_step_show";
    public static final String ONE_STEP_LOGIN = "one_step_login";
    public static final String NEXT = "next";
    /**
     * MORE and MORELOGIN both hold "more", so the two cannot be told apart by value.
     */
    public static final String MORE = "more";

    /**
     * Binding flow events; BIND_SHOW and BIND_PHONE_SHOW are distinct values.
     */
    public static final String BIND_PHONE_SHOW = "bind_phone_show";
    public static final String BIND_CLICK = "bind_click";
    public static final String BIND_SUCCESS = "bind_success";
    public static final String BIND_FAIL = "bind_fail";
    public static final String BIND_SHOW = "bind_show";

    /**
     * 发送鉴权请求
     */
    public static final String SEND_AUTH = "send_auth";
    /**
     * 隐私协议
     */
    public static final String PRIVACY_AGREEMENT = "privacy_agreement";
    /**
     * 跳转登录页
     */
    public static final String TO_LOGIN = "to_login";
    /**
     * 跳转详情页
     */
    public static final String TO_DETAIL = "to_detail";
    /**
     * 跳转绑定手机号
     */
    public static final String TO_MOBILE = "to_mobile";
    /**
     * 跳转密码页
     */
    public static final String TO_PASSWORD = "to_password";
    public static final String CHANGE = "change";
    /**
     * Same value as MORE above.
     */
    public static final String MORELOGIN = "more";
    public static final String PASSWORD = "password";

    /**
     * Password recovery flow: page-entry events interleaved with the actions taken on those pages.
     */
    public static final String ENTER_RETRIEVE_PASSWORD_PAGE = "enter_retrieve_password_page";
    public static final String PASSWORD_FIND = "password_find";
    public static final String EMAIL = "email";

    /**
     * "find_password" reverses the words of PASSWORD_FIND's "password_find"; the two are separate
     * values.
     */
    public static final String FIND_PASSWORD = "find_password";

    public static final String ENTER_RESET_PASSWORD_PAGE = "enter_reset_password_page";
    /**
     * Email-based recovery actions: sending a code, then resetting the password.
     */
    public static final String PASSWORD_EMAIL_SENDCODE = "password_email_sendcode";

    public static final String ENTER_TYPE_VERIFICATION_PAGE = "enter_type_verification_page";
    public static final String PASSWORD_EMAIL_RESET_PASSWORD = "password_email_reset_password";

    /**
     * 隐私设置
     */
    public static final String PRIVACY_SETTING = "privacy_setting";

    /**
     * 隐私协议字段
     */
    public static final String PRIVACY_POLICY = "privacy_policy";
}
