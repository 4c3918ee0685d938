// Stand-in for the mini-app host's JSON helper: a JSON text (empty object when it is not JSON),
// built into a JSONObject.
package com.tt.miniapphost.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    private final JSONObject object;

    public JsonBuilder(String json) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(json == null ? "{}" : json);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        object = parsed;
    }

    public JSONObject build() {
        return object;
    }
}
