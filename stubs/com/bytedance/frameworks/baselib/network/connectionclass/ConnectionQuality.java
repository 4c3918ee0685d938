// Stand-in for the network SDK's bandwidth classes, poorest first; UNKNOWN until bandwidth is sampled.
package com.bytedance.frameworks.baselib.network.connectionclass;

public enum ConnectionQuality {
    POOR, MODERATE, GOOD, EXCELLENT, UNKNOWN
}
