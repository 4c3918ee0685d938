// Stand-in for the mini-app engine's entry: init asks the host's mini-app service (BdpMiniAppService)
// to set the engine up, once.
package com.tt.miniapp;

import com.bytedance.bdp.app.miniapp.bdpservice.BdpMiniAppService;
import com.bytedance.bdp.bdpbase.manager.BdpManager;

public class MiniApp {
    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        BdpMiniAppService service = BdpManager.getInst().getService(BdpMiniAppService.class);
        if (service != null) {
            service.initMiniApp(null);
        }
    }
}
