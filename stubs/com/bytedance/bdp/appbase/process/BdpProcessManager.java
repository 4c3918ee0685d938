// Stand-in for the mini-app engine's process manager: mini apps run in their own processes, and none runs here.
package com.bytedance.bdp.appbase.process;

import android.content.Context;

public class BdpProcessManager {
    private static final BdpProcessManager INSTANCE = new BdpProcessManager();

    public static BdpProcessManager getInstance() {
        return INSTANCE;
    }

    public boolean checkProcessExistWithApp(Context context, String appId) {
        return false;
    }

    public ProcessInfo getProcessInfoWithApp(String appId) {
        return new ProcessInfo();
    }

    public void killAllProcess(Context context) {
    }

    public static class ProcessInfo {
        public AppRecord getAppInfoForAppId(String appId) {
            return new AppRecord();
        }
    }

    public static class AppRecord {
        public String containerActivityName = "";
    }
}
