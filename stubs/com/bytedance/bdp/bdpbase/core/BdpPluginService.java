// Stand-in for the mini-app SDK's plugin service: plugins that run some apps. No plugin can be
// downloaded here: a plugin is ready only once installed from the device, so an install fails.
package com.bytedance.bdp.bdpbase.core;

import java.util.HashSet;
import java.util.Set;

public class BdpPluginService {
    private final Set<String> ready = new HashSet<>();

    public synchronized boolean isPluginReady(String pluginName) {
        return ready.contains(pluginName);
    }

    public void install(BdpPluginConfig config) {
        if (isPluginReady(config.packageName)) {
            config.listener.onSuccess();
        } else if (config.listener != null) {
            config.listener.onFailed();
        }
    }
}
