// Stand-in for the crash-protection SDK's system-optimisation plugin; like the other plugins it records its start.
package com.bytedance.platform.godzilla.sysopt;

import com.bytedance.platform.godzilla.plugin.BasePlugin;

public class SysOptPlugin extends BasePlugin {
}
