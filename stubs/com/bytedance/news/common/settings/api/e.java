// Stand-in for the settings SDK's settings data (short name as called): the app settings JSON and
// the experiment JSON; a() the app settings, b() the experiments, c() a token of this data.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class e extends SettingsData {
    private final JSONObject appSettings;
    private final JSONObject experiments;

    public e(JSONObject appSettings, JSONObject experiments) {
        super(appSettings);
        this.appSettings = appSettings;
        this.experiments = experiments;
    }

    public JSONObject a() {
        return appSettings;
    }

    public JSONObject b() {
        return experiments;
    }

    @Override
    public String getToken() {
        return c();
    }

    public String c() {
        return appSettings == null ? "" : Integer.toHexString(appSettings.toString().hashCode());
    }
}
