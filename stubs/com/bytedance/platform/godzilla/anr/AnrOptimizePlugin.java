// Stand-in for the crash-protection SDK's ANR-optimisation plugin; like the other plugins it records its start.
package com.bytedance.platform.godzilla.anr;

import com.bytedance.platform.godzilla.plugin.BasePlugin;

public class AnrOptimizePlugin extends BasePlugin {
}
