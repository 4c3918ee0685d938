// Stand-in for the mini-app engine's host service interface that gives the host application.
package com.bytedance.bdp.serviceapi.hostimpl.info;

import android.app.Application;

public interface BdpContextService {
    Application getHostApplication();
}
