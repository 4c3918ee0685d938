// Stand-in for the push SDK's message: the link it opens and its extra data.
package com.bytedance.push;

import org.json.JSONObject;

public class PushBody {
    public String open_url;
    public JSONObject msgData = new JSONObject();

    public PushBody(String openUrl, JSONObject msgData) {
        this.open_url = openUrl;
        if (msgData != null) {
            this.msgData = msgData;
        }
    }
}
