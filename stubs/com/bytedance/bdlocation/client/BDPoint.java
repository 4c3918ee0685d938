// Stand-in for the location SDK's coordinate pair.
package com.bytedance.bdlocation.client;

public class BDPoint {
    public final double latitude;
    public final double longitude;

    public BDPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
