// Stand-in for the mini-app SDK's preload listener.
package com.bytedance.bdp.bdpbase.core.preload;

public interface BdpAppPreloadListener {
    void onPreloadFinish(String appId, boolean success);
}
