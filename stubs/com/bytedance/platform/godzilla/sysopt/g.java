// Stand-in for the crash-protection SDK's system-optimisation plugin (short name as called), with its option flags.
package com.bytedance.platform.godzilla.sysopt;

import com.bytedance.platform.godzilla.plugin.BasePlugin;

public class g extends BasePlugin {
    public final int flags;

    public g(int flags) {
        this.flags = flags;
    }
}
