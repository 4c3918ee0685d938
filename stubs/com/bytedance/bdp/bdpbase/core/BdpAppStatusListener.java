// Stand-in for the mini-app engine's launch listener: told when a launch ends, and may change the start-up params once a plugin is installed.
package com.bytedance.bdp.bdpbase.core;

public interface BdpAppStatusListener {
    void onLaunchFinish(int code, String msg, Object extra);

    BdpStartUpParam onPluginInstalled(BdpStartUpParam param);
}
