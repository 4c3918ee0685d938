// Stand-in for the push SDK's settings locator: the settings object of the given type.
package com.bytedance.push.settings;

import android.content.Context;

public class PushSettingsServiceLocator {
    public static <T> T obtain(Context context, Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
