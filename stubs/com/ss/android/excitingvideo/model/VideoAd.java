// Stand-in for the exciting-video ad SDK's ad model: the ad's id and log extra, read from the ad's JSON.
package com.ss.android.excitingvideo.model;

import org.json.JSONObject;

public class VideoAd {
    private final long id;
    private final String logExtra;

    public VideoAd(JSONObject json) {
        id = json.optLong("id");
        logExtra = json.optString("log_extra");
    }

    public long getId() {
        return id;
    }

    public String getLogExtra() {
        return logExtra;
    }
}
