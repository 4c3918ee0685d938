// Stand-in for the device-registration SDK's level of common parameters: L0 the few the network
// layer adds to every request, L1 the full set.
package com.bytedance.bdinstall;

public enum Level {
    L0,
    L1;

    /** The level as the number the tracker takes. */
    public int a() {
        return ordinal();
    }
}
