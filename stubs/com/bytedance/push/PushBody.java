// Stand-in for the push SDK's message: the link it opens and its extra data; p and k are the same
// two values under the shrunk names the click listener reads.
package com.bytedance.push;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBody {
    public String open_url;
    public JSONObject msgData = new JSONObject();
    public String p;
    public Object k;

    public PushBody(String openUrl, JSONObject msgData) {
        this.open_url = openUrl;
        if (msgData != null) {
            this.msgData = msgData;
        }
        this.p = open_url;
        this.k = this.msgData;
    }

    /** A body from its JSON form {"open_url": ..., "extra": {...}}. */
    public static PushBody fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new PushBody(o.optString("open_url", null), o.optJSONObject("extra"));
        } catch (JSONException e) {
            return new PushBody(null, null);
        }
    }

    public String toJsonString() {
        JSONObject o = new JSONObject();
        try {
            o.put("open_url", open_url);
            o.put("extra", msgData);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
