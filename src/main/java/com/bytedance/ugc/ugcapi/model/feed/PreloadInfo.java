/*
 * Reads a preload entry's url, key, expiry, Wi-Fi-only flag and consume type from JSON and checks
 * whether it is usable now.
 */
package com.bytedance.ugc.ugcapi.model.feed;

import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import org.json.JSONObject;

public class PreloadInfo {
    public String preloadKey;
    public String preloadUrl;
    public int expireTime;
    public boolean wifiOnly;
    public int consumeType;
    public boolean alreadySendImpr = false;
    public boolean isRequesting = false;

    public PreloadInfo(JSONObject orgJson) {
        // With null JSON every field keeps its default, so preloadKey stays null and isValid
        // returns false.
        if (orgJson != null) {
            preloadUrl = orgJson.optString("url");
            preloadKey = orgJson.optString("key");
            expireTime = orgJson.optInt("expire");
            wifiOnly = orgJson.optBoolean("only_wifi");
            consumeType = orgJson.optInt("consume_type");

        }
    }

    public boolean isValid(){
        // Needs a non-empty key and, when wifiOnly is set, a Wi-Fi connection; wifiOnly true on
        // mobile data gives false.
        return !TextUtils.isEmpty(preloadKey) && !(wifiOnly && !NetworkUtils.isWifi(ServiceManager.getService(AppCommonContext.class).getContext()));
    }
}
