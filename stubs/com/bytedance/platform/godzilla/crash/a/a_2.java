// Stand-in for one of the crash-protection SDK's crash plugins (short name as called).
package com.bytedance.platform.godzilla.crash.a;

import com.bytedance.platform.godzilla.plugin.BasePlugin;

public class a_2 extends BasePlugin {
}
