// Stand-in for the mPaaS framework's device-registration listener: told the device and install ids
// once the analytics SDK has them.
package com.bytedance.mpaas.applog;

public interface DataListener {
    void onDataLoaded(String did, String iid);
}
