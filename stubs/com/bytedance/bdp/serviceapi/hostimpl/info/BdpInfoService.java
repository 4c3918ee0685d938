// Stand-in for the mini-app SDK's host info service: what the host tells the mini-apps about
// itself.
package com.bytedance.bdp.serviceapi.hostimpl.info;

import com.bytedance.bdp.bdpbase.service.IBdpService;

public interface BdpInfoService extends IBdpService {
    BdpHostInfo getHostInfo();

    boolean isDebugMode();
}
