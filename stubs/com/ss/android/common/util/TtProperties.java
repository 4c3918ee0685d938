// Stand-in for the common lib's build properties: the key/value pairs of the app's assets/ss.properties
// (none when the app ships no such file).
package com.ss.android.common.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class TtProperties {
    private static TtProperties instance;
    private final Properties properties = new Properties();

    private TtProperties(Context context) {
        try (InputStream in = context.getAssets().open("ss.properties")) {
            properties.load(in);
        } catch (Exception ignored) {
            // no properties file: every key reads as absent
        }
    }

    public static synchronized TtProperties inst(Context context) {
        if (instance == null) {
            instance = new TtProperties(context);
        }
        return instance;
    }

    public Object get(String key) {
        return properties.getProperty(key);
    }

    public String getString(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
