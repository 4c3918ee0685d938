// Stand-in for the network framework's bandwidth meter of API responses, fed by the retrofit stand-in's calls: a running average of
// kilobits per second over the samples added, -1 before the first.
package com.bytedance.frameworks.baselib.network.connectionclass;

public class BandwidthManager {
    private static final BandwidthManager INSTANCE = new BandwidthManager();
    private double averageKbps = -1;

    public static BandwidthManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addSample(long bytes, long millis) {
        if (bytes <= 0 || millis <= 0) {
            return;
        }
        double kbps = bytes * 8.0 / millis;
        averageKbps = averageKbps < 0 ? kbps : averageKbps * 0.8 + kbps * 0.2;
    }

    public synchronized double getBandwidth() {
        return averageKbps;
    }
}
