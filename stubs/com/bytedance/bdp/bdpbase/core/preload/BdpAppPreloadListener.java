// Stand-in for the mini-app engine's preload listener: told whether a preload finished.
package com.bytedance.bdp.bdpbase.core.preload;

public interface BdpAppPreloadListener {
    void onPreloadFinish(boolean success);
}
