// Stand-in for the mini-app SDK's app runtime: the tech types it runs, opening and preloading.
package com.bytedance.bdp.bdpbase.core;

import com.bytedance.bdp.bdpbase.core.preload.BdpAppPreloadEntity;
import com.bytedance.bdp.bdpbase.core.preload.BdpAppPreloadListener;

import java.util.Map;

public interface IBdpApp {
    int[] getBdpAppTechTypes();

    void open(String schema, BdpStartUpParam param, BdpAppStatusListener listener);

    void preload(BdpAppPreloadEntity entity, Map<String, String> extraParams, BdpAppPreloadListener listener);
}
