/*
 * Extends BdpMiniAppServiceImpl so that initMiniApp runs the parent's initialization with the
 * caller's listener and then calls e.a(true), but only in the process that ProcessUtil reports as
 * the mini-app one.
 */
package com.bytedance.ad.thirdpart.littleapp.services;

import com.bytedance.bdp.app.miniapp.bdpservice.BdpMiniAppService;
import com.bytedance.bdp.app.miniapp.bdpservice.impl.BdpMiniAppServiceImpl;
import com.bytedance.frameworks.baselib.network.http.e;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.tt.miniapphost.util.ProcessUtil;

public class BdpMiniAppServiceImpl2 extends BdpMiniAppServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initMiniApp(BdpMiniAppService.InitCompleteListener initCompleteListener) {
        if (PatchProxy.proxy(new Object[]{initCompleteListener}, this, changeQuickRedirect, false, 4254).isSupported) {
            return;
        }
        super.initMiniApp(initCompleteListener);
        // Runs after super.initMiniApp, so in any other process the behavior matches the parent's.
        if (ProcessUtil.isMiniappProcess()) {
            e.a(true);
        }
    }
}
