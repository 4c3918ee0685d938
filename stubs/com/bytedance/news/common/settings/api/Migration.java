// Stand-in for the settings SDK's migration source: an older store a local setting is read from
// once when the settings store does not hold it yet.
package com.bytedance.news.common.settings.api;

public interface Migration {
    boolean contains(String key);

    String getString(String key);

    int getInt(String key);

    long getLong(String key);

    float getFloat(String key);

    boolean getBoolean(String key);

    java.util.Set<String> getStringSet(String key);
}
