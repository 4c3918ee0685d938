// Stand-in for the SmartRouter's bundle view: typed reads of a page's extras, taking a value that
// a route URL passed as text as well as a typed one.
package com.bytedance.router;

import android.os.Bundle;

import java.io.Serializable;

public class SmartBundle {
    private final Bundle mBundle;

    public SmartBundle(Bundle bundle) {
        mBundle = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public Bundle getBundle(String key) {
        return mBundle.getBundle(key);
    }

    public String getString(String key) {
        Object value = mBundle.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = mBundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return defaultValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return (int) getLong(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        Object value = mBundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public long[] getLongArray(String key) {
        return mBundle.getLongArray(key);
    }

    public Serializable getSerializable(String key) {
        return mBundle.getSerializable(key);
    }
}
