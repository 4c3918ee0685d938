// Stand-in for the mini-app SDK's engine service: the engine needs no set-up here, so init only
// reports that it is done.
package com.bytedance.bdp.app.miniapp.bdpservice.impl;

import com.bytedance.bdp.app.miniapp.bdpservice.BdpMiniAppService;

public class BdpMiniAppServiceImpl implements BdpMiniAppService {
    @Override
    public void initMiniApp(InitCompleteListener listener) {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
