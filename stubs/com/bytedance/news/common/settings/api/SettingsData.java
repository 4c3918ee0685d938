// Stand-in for the settings SDK's settings data under its full name: the app settings JSON
// (e, the short name the fetcher and the generated $$Impl classes use, is this type).
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsData {
    private final JSONObject appSettings;

    public SettingsData(JSONObject appSettings) {
        this.appSettings = appSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    /** A token of this data, recorded once it is applied; empty here, the short-named data gives its own. */
    public String getToken() {
        return "";
    }
}
