// Stand-in for the crash-protection SDK's crash plugin that needs the app context (short name as called).
package com.bytedance.platform.godzilla.crash;

import android.content.Context;

import com.bytedance.platform.godzilla.plugin.BasePlugin;

public class d_2 extends BasePlugin {
    public final Context context;

    public d_2(Context context) {
        this.context = context;
    }
}
