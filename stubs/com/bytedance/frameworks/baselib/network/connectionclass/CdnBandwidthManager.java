// Stand-in for the network framework's bandwidth meter of CDN downloads: none go through it here,
// so it has no measure (-1).
package com.bytedance.frameworks.baselib.network.connectionclass;

public class CdnBandwidthManager {
    private static final CdnBandwidthManager INSTANCE = new CdnBandwidthManager();

    public static CdnBandwidthManager getInstance() {
        return INSTANCE;
    }

    public double getBandwidth() {
        return -1;
    }
}
