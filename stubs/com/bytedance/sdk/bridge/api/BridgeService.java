// Stand-in for the bridge SDK's host service: the app hands the SDK its config, its app info, its
// SDK set-up and an error sink.
package com.bytedance.sdk.bridge.api;

import com.bytedance.sdk.bridge.b_2;
import com.bytedance.sdk.bridge.d;

public interface BridgeService {
    b_2 initBridgeConfig();

    d initBridgeLazyConfig();

    void initBridgeSDK();

    void reportErrorInfo(String tag, String msg);
}
