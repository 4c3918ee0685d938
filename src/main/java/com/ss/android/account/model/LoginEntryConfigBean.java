/*
 * Holds the login-entry settings returned by the server. convert fills one from a JSONObject, and
 * the predicates interpret the bind-mobile flag and the active flag.
 */
package com.ss.android.account.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Data structure for login entry config
 */
public class LoginEntryConfigBean implements Serializable {

    /**
     * Each SerializedName key matches the key convert reads, so a Gson-built bean and a
     * convert-built bean carry the same data.
     */
    @SerializedName("bind_mobile_flag") private int bindMobileFlag;
    @SerializedName("disable_url") private String disableOpenUrl;
    @SerializedName("disable_tips") private String disableTips;
    /**
     * Defaults to 1, so a bean built from null JSON, or from JSON without "is_active", reports
     * active.
     */
    @SerializedName("is_active") private int isActive = 1;

    /**
     * Never returns null. With null input the bean keeps flag 0, null strings and active 1, while
     * org.json optString gives "" for keys that are missing.
     */
    @NonNull
    public static LoginEntryConfigBean convert(JSONObject jsonObject) {
        LoginEntryConfigBean config = new LoginEntryConfigBean();
        if (jsonObject != null) {
            config.bindMobileFlag = jsonObject.optInt("bind_mobile_flag", 0);
            config.disableOpenUrl = jsonObject.optString("disable_url");
            config.disableTips = jsonObject.optString("disable_tips");
            config.isActive = jsonObject.optInt("is_active", 1);
        }
        return config;
    }

    public boolean isForceBindMobile() {
        return isForceBindMobile(bindMobileFlag);
    }

    public static boolean isForceBindMobile(int bindMobileFlag) {
        return bindMobileFlag == 1;
    }

    /**
     * True for flag 1 (force) or 2 (recommend), so it equals isForceBindMobile() ||
     * isRecommendBindMobile(); flag 0 or any other value gives false.
     */
    public boolean isNeedBindMobile() {
        return bindMobileFlag == 1 || bindMobileFlag == 2;
    }

    public boolean isRecommendBindMobile() {
        return isRecommendBindMobile(bindMobileFlag);
    }

    public static boolean isRecommendBindMobile(int bindMobileFlag) {
        return bindMobileFlag == 2;
    }

    public int getBindMobileFlag() {
        return bindMobileFlag;
    }

    public String getDisableTips() {
        return disableTips;
    }

    public String getDisableOpenUrl() {
        return disableOpenUrl;
    }

    public boolean isActive() {
        return isActive == 1;
    }
}
