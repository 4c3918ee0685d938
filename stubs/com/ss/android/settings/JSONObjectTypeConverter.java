// Stand-in for the settings lib's JSON object converter: a setting's JSON text to a JSONObject and back.
package com.ss.android.settings;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectTypeConverter implements ITypeConverter<JSONObject> {
    @Override
    public JSONObject to(String value) {
        if (value == null) return null;
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String from(JSONObject value) {
        return value == null ? null : value.toString();
    }
}
