// Stand-in for the Keva store's set-up: holds the context that repos open their files with.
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
        return context;
    }
}
