/*
 * Holds a card's style type and converts it to and from JSON under the key "style_type". It can be
 * built from a JSON string or an object, and toJson writes the same key back.
 */
package com.ss.android.ad.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CardData {
    @SerializedName("style_type")
    public int styleType;

    /**
     * An empty string or invalid JSON leaves styleType at 0 without raising an error.
     */
    public CardData(String rawData) {
        if(TextUtils.isEmpty(rawData)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            init(jsonObject);
        } catch (JSONException e) {
            // nothing to do
        }
    }

    public CardData(JSONObject jsonObject) {
        if(jsonObject == null) {
            return;
        }
        init(jsonObject);
    }

    private void init(JSONObject jsonObject) {
        // optInt gives 0 when the key is missing or its value is not numeric.
        styleType = jsonObject.optInt("style_type");
    }

    public String toJsonString() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("style_type", styleType);
        } catch(JSONException e) {
            Log.e("CardData", "toJson", e);
        }
        return json;
    }
}
