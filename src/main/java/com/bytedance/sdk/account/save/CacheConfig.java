/*
 * Reads the cap on cached login records from the settings JSON's max_cache entry, uses the default
 * when settings or the key are absent, and clamps negative values to zero.
 */
package com.bytedance.sdk.account.save;

import org.json.JSONObject;

public class CacheConfig {

    public static String MAX_CACHE_KEY = "max_cache";

    public static int getMaxCacheSize() {
        int max = CacheDefaults.DEFAULT_MAX_CACHE;

        JSONObject jsonObject = com.bytedance.sdk.account.service.core.ServiceManager.get(com.bytedance.sdk.account.service.api.SettingsService.class).getSettings();
        if (jsonObject != null) {
            max = jsonObject.optInt(MAX_CACHE_KEY, CacheDefaults.DEFAULT_MAX_CACHE);
        }

        if (max < 0) {
            max = 0;
        }

        return max;
    }

}
