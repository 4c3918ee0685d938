// Stand-in for the detail SDK's praise (reward) data of an article's media: the "praise_data" object.
package com.bytedance.article.common.model.detail;

import org.json.JSONObject;

public class PraiseData {

    public final JSONObject data;

    private PraiseData(JSONObject data) {
        this.data = data;
    }

    /** Null when the media has no praise data. */
    public static PraiseData extract(JSONObject media) {
        JSONObject data = media == null ? null : media.optJSONObject("praise_data");
        return data == null ? null : new PraiseData(data);
    }
}
