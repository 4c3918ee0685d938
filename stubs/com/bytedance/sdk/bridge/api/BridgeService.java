// Stand-in for the JS-bridge SDK's host service interface: the SDK asks the host for its config, its
// app info, to set itself up, and to report errors. The app's BridgeServiceImpl implements it.
package com.bytedance.sdk.bridge.api;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.sdk.bridge.b_2;
import com.bytedance.sdk.bridge.d;

public interface BridgeService extends IService {
    b_2 initBridgeConfig();

    d initBridgeLazyConfig();

    void initBridgeSDK();

    void reportErrorInfo(String tag, String msg);
}
