// Stand-in for the feed SDK's sub-entrance model: one entry of a channel's sub-entrance bar, read
// from its JSON object.
package com.bytedance.article.common.model.feed;

import android.text.TextUtils;

import org.json.JSONObject;

public class SubEntranceItem {
    public String name;

    public void extractFields(JSONObject json) {
        if (json != null) {
            name = json.optString("name", null);
        }
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(name);
    }
}
