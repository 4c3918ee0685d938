/*
 * Adds account settings to the authorize service: a config string, updates from JSON and two JSON
 * config sections.
 */
package com.bytedance.sdk.account.platform.api;

import org.json.JSONObject;

public interface IAccountSettingsService extends IAuthorizeService {

    String getAccountSettingsConfig();

    void updateSettings(JSONObject settings);
    JSONObject getThirdPartyConfig();
    JSONObject getOnekeyLoginConfig();
}
