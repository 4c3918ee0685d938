/*
 * Holds app and user identity values. App key, channel, device and user ids, user name and app
 * version come from the constructor and are exposed through getters. Language can be changed with
 * setLanguage.
 */
package com.bytedance.feelgood.entity;

import com.bytedance.feelgood.b.SdkInfo;

import java.util.Map;

public class ADFeelGoodConfig {
    private String deviceID;
    private String userID;
    private String userName;
    private String channel;
    private String appKey;
    private String appVersion;
    /**
     * Evaluated at construction, before the constructor body runs; a later setLanguage call
     * overrides it.
     */
    private String language = SdkInfo.getDefaultLanguage();

    private Map<String, String> userInfo;
    private Map<String, String> ppeHeader;

    /**
     * No member changes deviceType, so getDeviceType always returns "mobile".
     */
    private String deviceType = "mobile";
    private boolean isPPE = false;

    public ADFeelGoodConfig(String appKey, String channel, String deviceID, String userID, String userName, String appVersion) {
        this.appKey = appKey;
        this.channel = channel;
        this.deviceID = deviceID;
        this.userID = userID;
        this.userName = userName;
        this.appVersion = appVersion;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    public String getUserID() {
        return this.userID;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * Returns the stored map reference as it is, not a copy.
     */
    public Map<String, String> getUserInfo() {
        return this.userInfo;
    }

    public String getAppVersion() {
        return this.appVersion;
    }
}
