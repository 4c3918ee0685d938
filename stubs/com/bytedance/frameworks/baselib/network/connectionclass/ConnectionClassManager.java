// Stand-in for the network framework's connection classifier: sorts the bandwidth meter's running
// average into a connection class (below 150 kbps poor, 550 moderate, 2000 good, else excellent).
package com.bytedance.frameworks.baselib.network.connectionclass;

public class ConnectionClassManager {
    private static final ConnectionClassManager INSTANCE = new ConnectionClassManager();

    public static ConnectionClassManager getInstance() {
        return INSTANCE;
    }

    public ConnectionQuality getCurrentBandwidthQuality() {
        double kbps = BandwidthManager.getInstance().getBandwidth();
        if (kbps < 0) {
            return ConnectionQuality.UNKNOWN;
        }
        if (kbps < 150) {
            return ConnectionQuality.POOR;
        }
        if (kbps < 550) {
            return ConnectionQuality.MODERATE;
        }
        if (kbps < 2000) {
            return ConnectionQuality.GOOD;
        }
        return ConnectionQuality.EXCELLENT;
    }
}
