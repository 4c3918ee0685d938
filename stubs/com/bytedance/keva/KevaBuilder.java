// Stand-in for the Keva store's set-up: the context that repos open their files with, the running
// application's once there is one.
package com.bytedance.keva;

import android.content.Context;

public class KevaBuilder {
    private static final KevaBuilder INSTANCE = new KevaBuilder();
    private Context context;

    public static KevaBuilder getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        Context app = com.bytedance.mpaas.app.LaunchApplication.getContext();
        return app != null ? app : context;
    }
}
