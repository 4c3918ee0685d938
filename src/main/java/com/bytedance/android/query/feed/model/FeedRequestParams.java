/*
 * Base for typed feed request parameters, with a lazily created map for extra key-value pairs that
 * have no dedicated field.
 */
package com.bytedance.android.query.feed.model;

import java.util.HashMap;
import java.util.Map;

public abstract class FeedRequestParams {

    private Map<String, Object> extraMap;

    public FeedRequestParams() {
    }


    public void putExtrParam(String key, Object value) {
        // The map is created on the first put, so a read before any put returns null without
        // allocating anything.
        if (extraMap == null) {
            extraMap = new HashMap<>();
        }
        extraMap.put(key, value);
    }

    public Object getExtrParam(String key) {
        if (extraMap == null) {
            return null;
        }
        return extraMap.get(key);
    }

    /**
     * A key stored with a null value also yields defaultValue, because getExtrParam returns null
     * for both that key and a missing one.
     */
    public Object getExtrParam(String key, Object defaultValue) {
        Object returnValue = getExtrParam(key);
        if (returnValue == null) {
            return defaultValue;
        }
        return returnValue;
    }

}
