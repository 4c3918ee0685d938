// Stand-in for the mini-app SDK's host context service: the host application, from the host's
// implementation.
package com.bytedance.bdp.serviceapi.hostimpl.info;

import android.app.Application;

import com.bytedance.bdp.bdpbase.service.IBdpService;

public interface BdpContextService extends IBdpService {
    Application getHostApplication();
}
