// Stand-in for the mini-app SDK's host context service: the host application, once the host
// registers it.
package com.bytedance.bdp.serviceapi.hostimpl.info;

import android.app.Application;

public class BdpContextService {
    public Application getHostApplication() {
        return null;
    }
}
