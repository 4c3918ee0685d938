// Stand-in for the network SDK's bandwidth classifier: with no bandwidth sample taken (nothing here samples the
// network), the quality is UNKNOWN.
package com.bytedance.frameworks.baselib.network.connectionclass;

public class ConnectionClassManager {
    public enum ConnectionQuality {
        UNKNOWN, POOR, MODERATE, GOOD, EXCELLENT
    }

    private static final ConnectionClassManager sInstance = new ConnectionClassManager();
    private volatile ConnectionQuality quality = ConnectionQuality.UNKNOWN;

    public static ConnectionClassManager getInstance() {
        return sInstance;
    }

    public ConnectionQuality getCurrentBandwidthQuality() {
        return quality;
    }
}
