// Stand-in for the crash-protection SDK's plugin base: a plugin is added to the Godzilla builder and
// started with it. The SDK's crash and system fixes are not rebuilt here; a plugin records its start.
package com.bytedance.platform.godzilla.plugin;

public abstract class BasePlugin {
    private boolean started;

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
