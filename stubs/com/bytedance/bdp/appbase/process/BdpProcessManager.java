// Stand-in for the mini-app SDK's process manager: mini-apps run in no separate process here; an
// app counts as running once the engine has opened it, in its (stand-in) container.
package com.bytedance.bdp.appbase.process;

import android.content.Context;

import com.bytedance.bdp.bdpbase.manager.BdpManager;

public class BdpProcessManager {
    private static final BdpProcessManager INSTANCE = new BdpProcessManager();

    public static BdpProcessManager getInstance() {
        return INSTANCE;
    }

    public boolean checkProcessExistWithApp(Context context, String appId) {
        return BdpManager.getInst().isAppOpened(appId);
    }

    /** Ends the mini apps' processes; none runs apart from this one. */
    public void killAllProcess(Context context) {
    }

    public ProcessInfo getProcessInfoWithApp(String appId) {
        return new ProcessInfo();
    }

    public static class ProcessInfo {
        public AppRecord getAppInfoForAppId(String appId) {
            return new AppRecord(appId);
        }
    }

    public static class AppRecord {
        public final String appId;
        public final String containerActivityName = "com.tt.miniapphost.placeholder.MiniappTabActivity0";

        AppRecord(String appId) {
            this.appId = appId;
        }
    }
}
