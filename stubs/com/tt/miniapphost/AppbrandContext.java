// Stand-in for the mini-app engine's host context: the host's application.
package com.tt.miniapphost;

import android.app.Application;

import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService;

public final class AppbrandContext {
    private static final AppbrandContext INSTANCE = new AppbrandContext();

    public static AppbrandContext getInst() {
        return INSTANCE;
    }

    public Application getApplicationContext() {
        return BdpManager.getInst().getService(BdpContextService.class).getHostApplication();
    }
}
