// Stand-in for the mini-app engine's plugin service: whether a plugin is installed, and installing one.
package com.bytedance.bdp.bdpbase.core;

public interface BdpPluginService {
    boolean isPluginReady(String pluginName);

    void install(BdpPluginConfig config);
}
