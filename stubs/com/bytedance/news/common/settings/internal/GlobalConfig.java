// Stand-in for the settings SDK's global config under its full name: the app context the settings
// live in (the one the short-named config b holds).
package com.bytedance.news.common.settings.internal;

import android.content.Context;

public class GlobalConfig {
    public static Context getContext() {
        return b.b();
    }
}
