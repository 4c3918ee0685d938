// Stand-in for the crash-protection SDK's crash-catch plugin; like the other plugins it records its start.
package com.bytedance.platform.godzilla.crash;

import com.bytedance.platform.godzilla.plugin.BasePlugin;

public class CrashCatchPlugin extends BasePlugin {
}
