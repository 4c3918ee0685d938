// Stand-in for the mini-app SDK's engine service: sets the engine up, then tells the listener.
package com.bytedance.bdp.app.miniapp.bdpservice;

import com.bytedance.bdp.bdpbase.service.IBdpService;

public interface BdpMiniAppService extends IBdpService {
    void initMiniApp(InitCompleteListener listener);

    interface InitCompleteListener {
        void onComplete();
    }
}
