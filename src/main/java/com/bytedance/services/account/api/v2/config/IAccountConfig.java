/*
 * A service contract for account and login configuration. It declares the string keys named
 * EXTRA_* that login and bind screens pass to each other, and getters that return avatar,
 * third-party login and UI config as org.json arrays and objects. It also has text lookups keyed
 * by a string for login titles and button text.
 */
package com.bytedance.services.account.api.v2.config;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IAccountConfig extends IService {

    public static final String EXTRA_FROM_DIALOG             = "extra_from_dialog";
    public static final String EXTRA_SHOW_THIRD_PARTY        = "extra_show_third_party";
    public static final String EXTRA_MOBILE_NUM              = "extra_mobile_num";
    /**
     * The constant's name and its value differ: the stored key is "extra_is_bind_tel".
     */
    public static final String EXTRA_IS_BIND_MOBILE          = "extra_is_bind_tel";
    public static final String EXTRA_FROM_MOBILE_QUICK_LOGIN = "extra_from_mobile_quick_login";
    public static final String EXTRA_TITLE_TYPE              = "extra_title_type";
    public static final String EXTRA_TITLE_BIND_MOBILE       = "extra_title_bind_mobile";
    public static final String EXTRA_BIND_MOBILE_FLAG        = "extra_bind_mobile_flag";
    /**
     * This key lacks the "extra_" prefix that the other keys carry, so match it by its exact
     * value.
     */
    public static final String EXTRA_FORCE_BIND_NON_VIRTUAL_MOBILE = "bind_non_virtual_mobile";
    public static final String EXTRA_FILTER_PLATFORMS        = "extra_filter_platforms";
    public static final String EXTRA_SOURCE                  = "extra_source";
    public static final String EXTRA_EXT_TITLE               = "extra_ext_title";
    public static final String EXTRA_TYPE                    = "extra_type";

    JSONArray getDefaultAvatarConfig();

    JSONArray getThirdPartyAvatarConfig();

    JSONArray getThirdPartyLoginConfig();

    JSONObject getAccountUIConfig();

    /**
     * getLoginTitles, getNewLoginTitles and getQuickLoginTitles are three separate lookups that
     * each take a string key.
     */
    String getLoginTitles(String key);

    String getNewLoginTitles(String key);

    String getQuickLoginTitles(String key);

    String getLoginConfirmBtnText();

    JSONObject getThirdPartyLoginItemConfig(String key);

    JSONObject getBindMobileTipGuideTips();

    String getMobileByTelecom();

    /**
     * Returns one boolean, separate from the per-item list that getThirdPartyLoginConfig returns.
     */
    boolean getThirdPartEnableConfig();
}
