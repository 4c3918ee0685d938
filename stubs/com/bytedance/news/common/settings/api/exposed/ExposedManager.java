// Stand-in for the settings SDK's exposure recorder under its full name: records which settings
// were read (through the short-named recorder a_2).
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;

import com.bytedance.news.common.settings.api.b.a_2;

public class ExposedManager {
    private final a_2 recorder;

    private ExposedManager(a_2 recorder) {
        this.recorder = recorder;
    }

    public static ExposedManager getInstance(Context context) {
        return new ExposedManager(a_2.a(context));
    }

    public void markExposed(String key) {
        recorder.a(key);
    }

    public boolean isUseOneSpForAppSettings() {
        return a_2.a();
    }
}
