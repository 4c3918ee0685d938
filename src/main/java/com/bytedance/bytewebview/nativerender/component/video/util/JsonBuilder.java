/*
 * Collects key/value pairs in an ArrayMap through chained put calls and copies them into one
 * JSONObject on build, logging instead of throwing if a value is rejected. Putting the same key
 * twice keeps the last value.
 */
package com.bytedance.bytewebview.nativerender.component.video.util;

import android.support.v4.util.ArrayMap;

import com.bytedance.bytewebview.nativerender.ByteLog;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    private static final String TAG = "JsonBuilder";

    private Map<String, Object> mKeyValues;

    /**
     * Created once and reused, so every build or toString call copies the current pairs into this
     * same object, and all earlier results share it.
     */
    private JSONObject mObject;

    public JsonBuilder() {
        mKeyValues = new ArrayMap<>();
        mObject = new JSONObject();
    }

    public JsonBuilder put(String key, Object value) {
        mKeyValues.put(key, value);
        return this;
    }

    public JSONObject build() {
        Set<Map.Entry<String, Object>> entries = mKeyValues.entrySet();
        // A JSONException stops the copy at the failing entry, and the entries copied before it
        // stay in the object.
        try {
            for (Map.Entry<String, Object> entry : entries) {
                mObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            ByteLog.e(TAG, e);
        }
        return mObject;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = build();
        return jsonObject.toString();
    }
}
