/*
 * Implements the network service interface with a blocking request that returns a response and a
 * listener-based request; neither method uses its context or request.
 */
package com.bytedance.bdp.bdpplatform.service.net;

import android.content.Context;

import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkService;
import com.bytedance.bdp.serviceapi.defaults.network.BdpRequest;
import com.bytedance.bdp.serviceapi.defaults.network.BdpResponse;
import com.bytedance.bdp.serviceapi.defaults.network.BdpResponseListener;

public class BdpNetworkServiceImpl implements BdpNetworkService {

    @Override
    public BdpResponse request(Context context, BdpRequest req) {
        // Every call yields null, so callers must handle a missing response.
        return null;
    }

    /**
     * The listener is never invoked, so no result or error reaches it.
     */
    @Override
    public void request(Context context, BdpRequest req, BdpResponseListener responseListener) {
    }
}
