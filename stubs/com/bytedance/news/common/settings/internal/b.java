// Stand-in for the settings SDK's global config (short name as called): b() is the app context the settings live in.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

import com.bytedance.mpaas.app.LaunchApplication;

public final class b {
    public static Context b() {
        return LaunchApplication.getContext();
    }
}
