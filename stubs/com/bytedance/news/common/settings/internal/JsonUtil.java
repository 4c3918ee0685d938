// Stand-in for the settings SDK's JSON helper: reads a boolean a migration store may hold as a
// boolean, "true"/"false" or a number.
package com.bytedance.news.common.settings.internal;

import com.bytedance.news.common.settings.api.Migration;

public class JsonUtil {
    public static boolean optBoolean(Migration migration, String key) {
        try {
            return migration.getBoolean(key);
        } catch (ClassCastException e) {
            String value = migration.getString(key);
            if (value == null) return false;
            if (value.equalsIgnoreCase("true")) return true;
            try {
                return Integer.parseInt(value.trim()) > 0;
            } catch (NumberFormatException ignored) {
                return false;
            }
        }
    }
}
