/*
 * Fluent wrapper that fills one JSONObject through chained put calls and hands it back through
 * create. Each put catches a JSONException, prints it and removes the key. A failed put therefore
 * leaves no entry for that key, even if an earlier put had set one.
 */
package com.alvabex.utility;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    private JSONObject mJsonObject;

    public JsonBuilder() {
        this.mJsonObject = new JSONObject();
    }

    public JsonBuilder put(String key, boolean value) {
        try {
            this.mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            this.mJsonObject.remove(key);
        }
        return this;
    }

    public JsonBuilder put(String key, int value) {
        try {
            this.mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            this.mJsonObject.remove(key);
        }
        return this;
    }

    public JsonBuilder put(String key, long value) {
        try {
            this.mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            this.mJsonObject.remove(key);
        }
        return this;
    }

    /**
     * A NaN or infinite double is rejected by JSONObject, which leads to that removal.
     */
    public JsonBuilder put(String key, double value) {
        try {
            this.mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            this.mJsonObject.remove(key);
        }
        return this;
    }

    public JsonBuilder put(String key, Object value) {
        try {
            this.mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            this.mJsonObject.remove(key);
        }
        return this;
    }

    /**
     * Returns the builder's own object, not a copy, so puts made after create still change it.
     */
    public JSONObject create() {
        return this.mJsonObject;
    }
}
