// Stand-in for the mini-app engine's "should not happen" reporter interface.
package com.bytedance.bdp.serviceapi.defaults.monitor;

public interface BdpEnsureService {
    void ensureNotReachHere(Throwable throwable, String message);
}
