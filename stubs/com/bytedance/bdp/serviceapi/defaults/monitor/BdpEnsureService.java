// Stand-in for the mini-app SDK's ensure service: unexpected failures, written to the log.
package com.bytedance.bdp.serviceapi.defaults.monitor;

import android.util.Log;

public class BdpEnsureService {
    public void ensureNotReachHere(Throwable t, String tag) {
        Log.e("BdpEnsure", tag, t);
    }
}
