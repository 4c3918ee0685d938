// Stand-in for the mPaaS launch framework's Application base class: it keeps the process's
// application so that code without a Context at hand can reach it.
package com.bytedance.mpaas.app;

import android.app.Application;
import android.content.Context;

public class LaunchApplication extends Application {
    public static LaunchApplication sApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sApplication = this;
    }

    public static LaunchApplication getInstance() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }
}
