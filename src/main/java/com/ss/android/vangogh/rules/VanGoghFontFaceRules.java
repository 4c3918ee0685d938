/*
 * Font-face rule holding a font family name and a base64 string. extractRules parses them from
 * JSON text, and write and read copy them to or from a JSONObject under the same "font-family" and
 * "base64" keys.
 */
package com.ss.android.vangogh.rules;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Van gogh font face rules
 */

public class VanGoghFontFaceRules extends VanGoghRules<VanGoghFontFaceRules> {
    private String mFontFamily;
    private String mBase64;

    /**
     * FontFamily
     *
     * @return font family
     */
    public String getFontFamily() {
        return mFontFamily;
    }

    /**
     * FontBase64
     *
     * @return base64 value
     */
    public String getBase64() {
        return mBase64;
    }

    @Override
    public void extractRules(String rule) {
        // Invalid JSON is only logged and leaves both fields as they were.
        try {
            JSONObject json = new JSONObject(rule);

            mFontFamily = json.optString("font-family");
            mBase64 = json.optString("base64");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void write(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // putOpt leaves out null fields, while read turns missing keys into empty strings.
            json.putOpt("font-family", mFontFamily);
            json.putOpt("base64", mBase64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public VanGoghFontFaceRules read(JSONObject json) {
        if (json == null) {
            return this;
        }
        mFontFamily = json.optString("font-family");
        mBase64 = json.optString("base64");
        return this;
    }
}
