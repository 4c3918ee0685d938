// Stand-in for the mini-app SDK's IPC service: the channel from the mini-app side to the host's
// main process.
package com.bytedance.bdp.appbase.base.ipc;

import com.bytedance.bdp.bdpbase.ipc.BdpIPC;

public class BdpIpcService {
    private final BdpIPC mainIpc = new BdpIPC();

    public BdpIPC getMainBdpIPC() {
        return mainIpc;
    }
}
