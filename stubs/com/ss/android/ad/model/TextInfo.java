// Stand-in for the ad SDK's text resource of a preload model: the URL of a file to fetch ahead.
package com.ss.android.ad.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TextInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("url", url);
        } catch (JSONException ignored) {
        }
        return obj;
    }
}
