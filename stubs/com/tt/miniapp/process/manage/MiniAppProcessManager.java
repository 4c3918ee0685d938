// Stand-in for the mini-app SDK's process manager on the host side: the mini-apps run in this
// process here, so every app's process is this one, reached through one IPC channel.
package com.tt.miniapp.process.manage;

import com.bytedance.bdp.bdpbase.ipc.BdpIPC;

public class MiniAppProcessManager {
    private static final MiniAppProcessManager INSTANCE = new MiniAppProcessManager();
    private final ProcessInfo process = new ProcessInfo();

    public static MiniAppProcessManager getInstance() {
        return INSTANCE;
    }

    public ProcessInfo getProcessInfoWithApp(String appId) {
        return process;
    }

    public static class ProcessInfo {
        private final BdpIPC bdpIpc = new BdpIPC();

        public BdpIPC getBdpIpc() {
            return bdpIpc;
        }
    }
}
