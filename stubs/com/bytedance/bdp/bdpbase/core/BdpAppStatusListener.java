// Stand-in for the mini-app SDK's launch listener: the launch result, and a chance to change the
// start-up parameters once a plugin is installed.
package com.bytedance.bdp.bdpbase.core;

import org.json.JSONObject;

public interface BdpAppStatusListener {
    void onLaunchFinish(int code, String msg, JSONObject extra);

    BdpStartUpParam onPluginInstalled(BdpStartUpParam param);
}
